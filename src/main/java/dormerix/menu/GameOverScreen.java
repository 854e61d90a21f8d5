package dormerix.menu;

import dormerix.core.Game;
import dormerix.gameplay.GameState;
import dormerix.system.DialogLayout;
import dormerix.system.Resources;
import dormerix.system.SettingsScreen;

/**
 * Shown when a game is over: takes the final score into its text, then ends the game, which
 * saves a new best score and clears the score; the text stays until the left soft key returns to
 * the main menu.
 */
public final class GameOverScreen extends MenuScreen {

	public GameOverScreen() {
		super(DialogLayout.margin, DialogLayout.top, Game.screenWidth - 2 * DialogLayout.margin, DialogLayout.height, false);

		init();
		showTitle = false;

		setText(Game.texts.get(SettingsScreen.language, "TID_GAME_OVER") + "\n"
				+ Game.texts.get(SettingsScreen.language, "TID_SCORE") + Game.font.convert("" + GameState.score));
		setSoftKeyImages(Resources.selectIcon, Resources.selectIconPressed, null, null);
		Game.endGame();
	}

	public final boolean onLeftSoftKey() {
		Game.showMainMenu();
		return true;
	}
}
