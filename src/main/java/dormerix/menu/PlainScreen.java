package dormerix.menu;

import dormerix.core.Game;
import dormerix.gfx.Renderer;
import dormerix.system.Resources;
import dormerix.ui.Screen;

/**
 * Basic full-screen that simply displays a background image (the flat
 * rectangle, as opposed to TiledScreen's tiles) and the standard title.
 */
public class PlainScreen extends Screen {
	protected boolean enabled = true;
	protected boolean drawPending = true;
	protected boolean showTitle = true;

	public PlainScreen() {

	}

	/**
	 * Unlike TiledScreen, bottomTile is drawn once at the top-left corner, and there is no top
	 * tile.
	 */
	public void drawBackground() {
		drawPending = false;

		Renderer.fillColorRect(0x00aaaaaa, 0, 0, Game.screenWidth, Game.screenHeight);

		if (Resources.bottomTile != null)
			Renderer.drawImage(Resources.bottomTile, 0, 0, 20);

		if (showTitle) {
			// The title is horizontally centred at a twentieth of the height. For example, a 320
			// px screen gives y 16.
			if (Resources.titleImage != null)
				Renderer.drawImage(Resources.titleImage, Game.screenWidth / 2, Game.screenHeight / 20,
						1 | 16 );
		}
		if (drawPending) {

		}
	}

	public void draw() {
	}
}
