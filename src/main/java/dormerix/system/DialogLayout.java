package dormerix.system;

import dormerix.core.Game;

/**
 * Geometry of the dialog boxes, from the screen size.
 */
public final class DialogLayout {
	public static int margin = Game.screenWidth / 12;
	public static int top = Game.screenHeight / 4;
	public static int height = Game.screenHeight / 2;
}
