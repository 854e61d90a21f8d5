package dormerix.screens;

public final class PauseScreen extends MenuScreen
{
	private boolean previousPausedFlag;

	public final void layout()
	{
		listHeight = 180;
		final int max = dormerix.core.Engine.screenHeight - 60 - listHeight;
		areaX = 0;
		areaY = max;
		areaWidth = dormerix.core.Engine.screenWidth;
		areaHeight = listHeight;
	}

	public PauseScreen() {
		fullScreen = false;
		// pause the game, remembering whether it was already paused
		previousPausedFlag = dormerix.game.GameState.paused;
		dormerix.game.GameState.paused = true;

		addItem(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_RESUME"));
		addItem(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_SETTINGS"));
		addItem(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_RESTART"));
		addItem(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_MAINMENU"));
		setSoftkeys(dormerix.system.Assets.softkeyLeft, dormerix.system.Assets.softkeyRight, null, null);

		dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_HEADER_PAUSE");
	}

	public final void resetSelection()
	{
		super.resetSelection();
		selectedIndex = 0;
	}

	public final void selectItem(final int index) {
		switch (index) {
		case 0: //resume
			if (getParent() == null)
				setParent(new GameScreen());
			dormerix.ui.ScreenManager.setScreen(null);
			finished = true;
			if (!previousPausedFlag)
				dormerix.game.GameState.paused = false;
			break;
		case 1: //settings
			dormerix.ui.ScreenManager.setScreen(new dormerix.system.SettingsScreen());
			dormerix.ui.ScreenManager.getScreen().setParent(this);
			finished = true;
			break;
		case 2: //restart
			dormerix.ui.ScreenManager.setScreen(new RestartScreen());
			dormerix.ui.ScreenManager.getScreen().setParent(this);
			finished = true;
			break;
		case 3: //main menu
			dormerix.ui.ScreenManager.setScreen(new MainMenuScreen());
			dormerix.ui.ScreenManager.getScreen().setParent(this);
			finished = true;
			break;
		}
	}

	public final boolean handleCommand(final int command, final boolean pressed) {
		if (pressed) {
			return super.handleCommand(command, pressed);
		}
		this.selectItem(command - 1000);
		return true;
	}

	@Override
        public final boolean confirm() {
		this.selectItem(selectedIndex);
		return true;
	}
}
