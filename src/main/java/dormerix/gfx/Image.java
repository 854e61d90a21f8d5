package dormerix.gfx;

/**
 * An image loaded by ImageLoader, kept under its path.
 */
public final class Image {
	final String path;
	final javax.microedition.lcdui.Image image;

	Image(String path, javax.microedition.lcdui.Image image) {
		this.path = path;
		this.image = image;
	}

	public final int getWidth() {
		return image.getWidth();
	}

	public final int getHeight() {
		return image.getHeight();
	}
}
