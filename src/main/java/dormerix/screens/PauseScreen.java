/*
 * Pause menu with four entries: resume, settings, restart and main menu. The constructor pauses
 * GameTimer and remembers whether it was already paused, so resuming unpauses only when the game
 * was running before. Picks from the left soft key or from released commands go to onItemSelected;
 * every entry but resume queues a new screen whose return screen is this one.
 */
package dormerix.screens;

public final class PauseScreen extends dormerix.menu.TiledScreen
{
	private boolean previousPausedFlag;

	public final void layout()
	{
		panelHeight = 180;
		// A 180-pixel panel ending 60 pixels above the bottom edge; on a 320-pixel-high screen y
		// is 80.
		final int max = dormerix.core.Game.screenHeight - 60 - panelHeight;
		x = 0;
		y = max;
		width = dormerix.core.Game.screenWidth;
		height = panelHeight;
	}

	public PauseScreen() {
		showTitle = false;
		// pause the game, remembering whether it was already paused
		previousPausedFlag = dormerix.gameplay.GameTimer.paused;
		dormerix.gameplay.GameTimer.paused = true;

		addItem(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_RESUME"));
		addItem(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_SETTINGS"));
		addItem(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_RESTART"));
		addItem(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_MAINMENU"));
		setSoftKeyImages(dormerix.system.Resources.selectIcon, dormerix.system.Resources.selectIconPressed, null, null);

		dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_HEADER_PAUSE");
	}

	public final void onShow()
	{
		super.onShow();
		// The highlight returns to the first entry each time the menu is shown, including after
		// coming back from settings.
		selectedIndex = 0;
	}

	public final void onItemSelected(final int index) {
		switch (index) {
		case 0: //resume
			// Resume goes back to the stored return screen, or to a new GameScreen when none was
			// set.
			if (getReturnScreen() == null)
				setReturnScreen(new dormerix.menu.GameScreen());
			dormerix.ui.Screen.setNextScreen(null);
			finished = true;
			if (!previousPausedFlag)
				dormerix.gameplay.GameTimer.paused = false;
			break;
		case 1: //settings
			dormerix.ui.Screen.setNextScreen(new dormerix.system.SettingsScreen());
			// Sub-screens return here, and GameTimer.paused stays true while they are open.
			dormerix.ui.Screen.getNextScreen().setReturnScreen(this);
			finished = true;
			break;
		case 2: //restart
			dormerix.ui.Screen.setNextScreen(new dormerix.menu.RestartDialog());
			dormerix.ui.Screen.getNextScreen().setReturnScreen(this);
			finished = true;
			break;
		case 3: //main menu
			dormerix.ui.Screen.setNextScreen(new dormerix.menu.MainMenuScreen());
			dormerix.ui.Screen.getNextScreen().setReturnScreen(this);
			finished = true;
			break;
		}
	}

	public final boolean onCommand(final int command, final boolean pressed) {
		// Presses go to the base class; a release is taken as an item pick at command minus 1000,
		// so 1002 opens the restart dialog.
		if (pressed) {
			return super.onCommand(command, pressed);
		}
		this.onItemSelected(command - 1000);
		return true;
	}

	@Override
        public final boolean onLeftSoftKey() {
		this.onItemSelected(selectedIndex);
		return true;
	}
}
