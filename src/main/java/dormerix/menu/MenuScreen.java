package dormerix.menu;

import dormerix.core.Game;
import dormerix.gfx.Renderer;
import dormerix.system.Resources;
import dormerix.ui.MessageBox;
import dormerix.ui.Screen;

/**
 * Base class for the message boxes that draw the tiled top and bottom
 * images and the title image.
 */
public class MenuScreen extends MessageBox {
	private boolean backgroundPending = true;
	protected boolean showTitle = true;

	/**
	 * Use the eight-argument constructor to pass the flag on or to set an owner screen.
	 */
	public MenuScreen(int x, int y, int width, int height,
			boolean backSoftKey) {
		// the base always gets false here
		super(x, y, width, height, false);
	}

	public MenuScreen(int x, int y, int width, int height,
			boolean backSoftKey, int idSpace, boolean cache,
			Screen owner) {
		super(x, y, width, height, backSoftKey, idSpace,
				cache, owner);
	}

	/**
	 * Same tiling and title as TiledScreen. Tiles appear only when both tile images are loaded,
	 * stepping by the top tile width.
	 */
	public void drawBackground() {
		backgroundPending = false;

		// this will erase whole canvas

		Renderer.fillColorRect(0xb0d8e7, 0, 0, Game.screenWidth, Game.screenHeight);

		if (Resources.topTile != null && Resources.bottomTile != null) {
			for (int i = 0; i < Game.screenWidth; i += Resources.topTile
					.getWidth()) {
				Renderer.drawImage(Resources.topTile, i, 0, 20); // top anchor
				// LEFT TOP
				Renderer.drawImage(Resources.bottomTile, i, Game.screenHeight, 36); // bottom anchor
				// LEFT BOTTOM
			}
		}

		// Subclasses clear showTitle before the first draw to hide the title, as QuitDialog and
		// CreditsScreen do.
		if (showTitle) {
			if (Resources.titleImage != null) {
				Renderer.drawImage(Resources.titleImage, Game.screenWidth / 2,
						Game.screenHeight / 20, 1 | 16);
			}
		}
		if (backgroundPending) {

		}

	}


}
