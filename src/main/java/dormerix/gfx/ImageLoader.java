/*
 * Caches images by path, so repeated loads of one path share one Image until release() or
 * unloadAll() drops it.
 */
package dormerix.gfx;

import java.io.IOException;
import java.util.Hashtable;

import dormerix.core.Logger;

/**
 * Loads images by path and caches them until they are released.
 */
public final class ImageLoader {
	private static final Hashtable cache = new Hashtable();

	public static Image load(String path) {
		Image image = (Image) cache.get(path);
		if (image == null) {
			try {
				image = new Image(path, javax.microedition.lcdui.Image.createImage(path));
				cache.put(path, image);
			} catch (IOException e) {
				// A failed load is not cached, so the next load of that path tries again; this
				// call returns null.
				Logger.log(4, "Image not found: " + path);
			}
		}
		return image;
	}

	public static void release(Image image) {
		// Removes only the exact instance cached under that path.
		if (image != null && cache.get(image.path) == image) {
			cache.remove(image.path);
		}
	}

	public static void unloadAll() {
		cache.clear();
	}
}
