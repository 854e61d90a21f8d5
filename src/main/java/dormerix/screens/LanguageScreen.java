package dormerix.screens;

public final class LanguageScreen extends MenuScreen
{
	public final void layout()
	{
		listHeight = 180;
		areaX = 0;
		areaY = dormerix.core.Engine.screenHeight - 60 - listHeight;
		areaWidth = dormerix.core.Engine.screenWidth;
		areaHeight = listHeight;
		areaY -= 30;
		areaHeight += 40;
	}

	public LanguageScreen()
	{
		fullScreen = true;
		addItem(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_LANG_ENG"));
		addItem(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_LANG_GER"));
		addItem(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_LANG_SPA"));
		addItem(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_LANG_ITA"));
		addItem(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_LANG_FRA"));
		addItem(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_LANG_POR"));
		addItem(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_LANG_BRA"));
		addItem(dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_LANG_TUR"));
		setSoftkeys(dormerix.system.Assets.softkeyLeft, dormerix.system.Assets.softkeyRight, null, null);

		dormerix.core.Engine.texts.getText(dormerix.system.SettingsScreen.language, "TID_LANGUAGE_SELECT");
		selectItem(0);
	}

	@Override
	public final void render() {
		dormerix.gfx.Draw.setColor(0);
		dormerix.gfx.Draw.fillRect(0, 0, dormerix.core.Engine.screenWidth, dormerix.core.Engine.screenHeight);
		if (dormerix.system.Assets.bottomBorder != null) {
			for (int x = 0; x < dormerix.core.Engine.screenWidth; x += dormerix.system.Assets.bottomBorder.getWidth()) {
				dormerix.gfx.Draw.drawImage(dormerix.system.Assets.bottomBorder, x, dormerix.core.Engine.screenHeight, 36);
			}
		}
	}


	// applies the language at the given index; the default language needs no reload
	public final void selectItem(final int language) {
		if (language != 0) {
			dormerix.core.Engine.texts = dormerix.core.TextLoader.load("/gameTexts.EEE", language);
		}
		dormerix.system.SettingsScreen.language = language;
		dormerix.core.Engine.applyLanguage();
	}

	@Override
	public final boolean handleCommand(final int command, final boolean pressed) {
		if (command >= 1000) {
			this.selectItem(command - 1000);
			return true;
		}
		return super.handleCommand(command, pressed);
	}

	@Override
	public final boolean back() {
		return false;
	}

	@Override
        public final boolean confirm() {
		this.selectItem(selectedIndex);
		return true;
	}
}
