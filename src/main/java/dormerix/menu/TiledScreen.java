package dormerix.menu;

import dormerix.core.Game;
import dormerix.gfx.Image;
import dormerix.gfx.Renderer;
import dormerix.system.Resources;
import dormerix.ui.ListScreen;

/**
 * Base class for the list screens that draw the tiled top and bottom
 * images and the title image.
 */
public class TiledScreen extends ListScreen {
	private boolean backgroundPending = true;
	protected boolean showTitle = true;

	/**
	 * Tiles are drawn only if both top and bottom tiles are loaded, stepping by the top tile
	 * width. A bottom tile of another width leaves gaps or overlaps.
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

		if (showTitle) {
			if (Resources.titleImage != null) {
				Renderer.drawImage(Resources.titleImage, Game.screenWidth / 2,
						Game.screenHeight / 20, 1 | 16);

			}
		}
		if (backgroundPending) {

		}

	}

	/**
	 * With hideSoftKeyImages set, the left key images are dropped. The right key images are always
	 * passed on.
	 */
	public final void setSoftKeyImages(Image image1, Image image2, Image image3,
			Image image4) {
		super.setSoftKeyImages(Game.hideSoftKeyImages ? null : image1, Game.hideSoftKeyImages ? null : image2, image3,
				image4);
	}

	public void onItemSelected(int options_index) {
	}
}
