package dormerix.menu;

import dormerix.core.Game;
import dormerix.gameplay.GameState;
import dormerix.gameplay.GameTimer;
import dormerix.system.DialogLayout;
import dormerix.system.Resources;
import dormerix.system.SettingsScreen;
import dormerix.ui.Screen;

/**
 * Asks before a restart. Confirm ends the game and starts the same mode again; cancel returns.
 */
public final class RestartDialog extends MenuScreen {

	public RestartDialog() {
		super(DialogLayout.margin, DialogLayout.top, Game.screenWidth - 2 * DialogLayout.margin, DialogLayout.height, false);

		init();
		showTitle = false;

		setText(Game.texts.get(SettingsScreen.language, "TID_SURE_RESTART"));
		setSoftKeyImages(Resources.selectIcon, Resources.selectIconPressed, Resources.cancelIcon, Resources.cancelIconPressed);
	}

	public final boolean onLeftSoftKey() {
		GameTimer.paused = false;
		Game.endGame();

		// the timer of the mode, as the mode select sets it
		if (GameTimer.difficulty == 2) {
			GameState.timer = 60.0f;
		}
		if (GameTimer.difficulty == 3) {
			GameState.timer = 300.0f;
		}
		Screen.setNextScreen(new LoadingScreen());
		finished = true;

		return true;
	}
}
