package dormerix.menu;

import dormerix.core.Game;
import dormerix.gameplay.GameState;
import dormerix.system.DialogLayout;
import dormerix.system.Resources;
import dormerix.system.SettingsScreen;

/**
 * Shown when a game is over: ends the game, which saves a new best score, and shows the final
 * score until the left soft key returns to the main menu.
 */
public final class GameOverScreen extends MenuScreen {

	public GameOverScreen() {
		super(DialogLayout.margin, DialogLayout.top, Game.screenWidth - 2 * DialogLayout.margin, DialogLayout.height, false);

		init();
		showTitle = false;

		Game.endGame();
		setText(Game.texts.get(SettingsScreen.language, "TID_GAME_OVER") + "\n"
				+ Game.texts.get(SettingsScreen.language, "TID_SCORE") + Game.font.convert("" + GameState.score));
		setSoftKeyImages(Resources.selectIcon, Resources.selectIconPressed, null, null);
	}

	public final boolean onLeftSoftKey() {
		Game.showMainMenu();
		return true;
	}
}
