/*
 * In-game pause menu drawn as an 85 pixel tall panel across the full width, 30 pixels above the
 * screen bottom. Opening it sets GameTimer.paused and remembers the earlier value, so resuming
 * clears the flag only if it was clear before. Resume makes sure a return screen exists, creating
 * a new GameScreen if needed, then finishes with no next screen. The other entries queue their
 * screen or dialog with this menu as the return screen.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.gameplay.GameTimer;
import dormerix.system.Resources;
import dormerix.system.SettingsScreen;
import dormerix.ui.Screen;

public final class PauseScreen extends TiledScreen {
	private boolean wasPaused;

	public final void layout() {
		panelHeight = 85;
		x = 0;
		// On a 320 pixel high screen the panel top is 320 - 30 - 85 = 205.
		y = ( Game.screenHeight - 30 )-panelHeight;
		width = Game.screenWidth;
		height = panelHeight;
	}

	public PauseScreen() {
		super();

		// If this screen is opened, that's because the game is paused.
		showTitle = false;
		wasPaused = GameTimer.paused;
		GameTimer.paused = true;

		addItem(Game.texts.get(SettingsScreen.language, "TID_RESUME"));
		addItem(Game.texts.get(SettingsScreen.language, "TID_SETTINGS"));
		addItem(Game.texts.get(SettingsScreen.language, "TID_RESTART"));
		addItem(Game.texts.get(SettingsScreen.language, "TID_MAINMENU"));

		setSoftKeyImages(Resources.selectIcon, Resources.selectIconPressed, null, null);

		// caption
		Game.texts.get(SettingsScreen.language, "TID_HEADER_PAUSE");
	}

	public final void onShow() {
		super.onShow();
		// default position for the cursor (resume game)
		selectedIndex = 0;
	}

	public final void onItemSelected(int item) {
		switch (item) {
			case 0 /* Resume Game */:
				if (getReturnScreen() == null) {
					setReturnScreen(new GameScreen());
				}
				Screen.setNextScreen(null);
				finished = true;
				if (!wasPaused) GameTimer.paused = false;
				break;

			case 1 /* Settings */:
				Screen.setNextScreen(new SettingsScreen());
				Screen.getNextScreen().setReturnScreen(this);
				finished = true;
				break;

			case 2 /* Restart Game */:
				Screen.setNextScreen(new RestartDialog());
				Screen.getNextScreen().setReturnScreen(this);
				finished = true;
				break;

			case 3 /* Main menu */:
				Screen.setNextScreen(new QuitDialog());
				Screen.getNextScreen().setReturnScreen(this);
				finished = true;

				break;
		}
	}

	public final boolean onCommand(int command, boolean pressed) {
		if (pressed)
			return super.onCommand(command, pressed);

		// quickselect buttons
		onItemSelected(command - 1000);

		return true;
	}

	public final boolean onLeftSoftKey() {
		onItemSelected(selectedIndex);

		return true;
	}

}
