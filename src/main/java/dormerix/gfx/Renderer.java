package dormerix.gfx;

import javax.microedition.lcdui.Graphics;

import dormerix.gameplay.GameTimer;

/**
 * Draws on the Graphics of the frame being painted.
 */
public final class Renderer {
	public static Graphics graphics;

	public static void drawImage(Image image, int x, int y, int anchor) {
		graphics.drawImage(image.image, x, y, anchor);
	}

	/**
	 * Board space: the image is centred on x and y scaled by GameTimer.tickScale.
	 */
	public static void drawImage(Image image, float x, float y) {
		graphics.drawImage(image.image, (int) (x * GameTimer.tickScale), (int) (y * GameTimer.tickScale),
				Graphics.HCENTER | Graphics.VCENTER);
	}

	public static void fillColorRect(int rgb, int x, int y, int width, int height) {
		setColor(rgb);
		fillRect(x, y, width, height);
	}

	public static void setColor(int rgb) {
		graphics.setColor(rgb);
	}

	public static void fillRect(int x, int y, int width, int height) {
		graphics.fillRect(x, y, width, height);
	}
}
