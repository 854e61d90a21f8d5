/*
 * Holds the shared menu images as static fields that load() fills from the /menu resources through
 * ImageLoader. Game.loadResources() calls it, and screens read the icons as soft key images. A
 * field stays null when its image fails to load, because ImageLoader returns null then.
 */
package dormerix.system;

import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;

/**
 * The images the menus share, loaded once with the resources.
 */
public final class Resources {
	public static Image topTile;
	public static Image bottomTile;
	public static Image titleImage;
	/**
	 * Normal and pressed pairs go to Screen.setSoftKeyImages, which shows the pressed image while
	 * the key or touch is held.
	 */
	public static Image selectIcon;
	public static Image selectIconPressed;
	public static Image cancelIcon;
	public static Image cancelIconPressed;
	public static Image backIcon;
	public static Image backIconPressed;
	public static Image pauseIcon;
	public static Image helpHeader;
	public static Image panel;
	public static Image background;
	/**
	 * Left and right arrows, each with its pressed image.
	 */
	public static Image arrowLeft;
	public static Image arrowLeftPressed;
	public static Image arrowRight;
	public static Image arrowRightPressed;

	/**
	 * Calling load() again reuses the cached Image for each path.
	 */
	public static void load() {
		topTile = ImageLoader.load("/menu/top_tile.png");
		bottomTile = ImageLoader.load("/menu/bottom_tile.png");
		titleImage = ImageLoader.load("/menu/title.png");
		selectIcon = ImageLoader.load("/menu/select.png");
		selectIconPressed = ImageLoader.load("/menu/select_pressed.png");
		cancelIcon = ImageLoader.load("/menu/cancel.png");
		cancelIconPressed = ImageLoader.load("/menu/cancel_pressed.png");
		backIcon = ImageLoader.load("/menu/back.png");
		backIconPressed = ImageLoader.load("/menu/back_pressed.png");
		pauseIcon = ImageLoader.load("/menu/pause.png");
		helpHeader = ImageLoader.load("/menu/help_header.png");
		panel = ImageLoader.load("/menu/panel.png");
		background = ImageLoader.load("/menu/background.png");
		arrowLeft = ImageLoader.load("/menu/arrow_left.png");
		arrowLeftPressed = ImageLoader.load("/menu/arrow_left_pressed.png");
		arrowRight = ImageLoader.load("/menu/arrow_right.png");
		arrowRightPressed = ImageLoader.load("/menu/arrow_right_pressed.png");
	}
}
