/*
 * Presents a list of eight language names, each label fetched from the text table in the currently
 * active language, and applies the one the player picks. A pick arrives either as a command number
 * offset by 1000 or from the left soft key with the highlighted index. Both routes end in
 * onItemSelected, which may reload the text table, stores the index in SettingsScreen.language and
 * then calls Game.applyLanguage. The constructor applies index 0 at once.
 */
package dormerix.screens;

public final class LanguageScreen extends dormerix.menu.TiledScreen
{
	public final void layout()
	{
		// The panel first sits 60 pixels above the bottom edge, then is raised 30 and grown 40; on
		// a 320-pixel-high screen y becomes 320-60-180-30 = 50 and height 220.
		panelHeight = 180;
		x = 0;
		y = dormerix.core.Game.screenHeight - 60 - panelHeight;
		width = dormerix.core.Game.screenWidth;
		height = panelHeight;
		y -= 30;
		height += 40;
	}

	public LanguageScreen()
	{
		showTitle = true;
		// The position of each key here is the index later stored as the language, so TID_LANG_ENG
		// is 0 and TID_LANG_TUR is 7.
		addItem(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_LANG_ENG"));
		addItem(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_LANG_GER"));
		addItem(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_LANG_SPA"));
		addItem(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_LANG_ITA"));
		addItem(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_LANG_FRA"));
		addItem(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_LANG_POR"));
		addItem(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_LANG_BRA"));
		addItem(dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_LANG_TUR"));
		setSoftKeyImages(dormerix.system.Resources.selectIcon, dormerix.system.Resources.selectIconPressed, null, null);

		dormerix.core.Game.texts.get(dormerix.system.SettingsScreen.language, "TID_LANGUAGE_SELECT");
		// Opening this screen sets the language to index 0 and runs applyLanguage before the
		// player chooses.
		onItemSelected(0);
	}

	@Override
	public final void drawBackground() {
		// Clears the whole screen, then tiles bottomTile along the bottom edge, stepping by the
		// tile width; the tiling is skipped when the tile isn't loaded.
		dormerix.gfx.Renderer.setColor(0);
		dormerix.gfx.Renderer.fillRect(0, 0, dormerix.core.Game.screenWidth, dormerix.core.Game.screenHeight);
		if (dormerix.system.Resources.bottomTile != null) {
			for (int x = 0; x < dormerix.core.Game.screenWidth; x += dormerix.system.Resources.bottomTile.getWidth()) {
				dormerix.gfx.Renderer.drawImage(dormerix.system.Resources.bottomTile, x, dormerix.core.Game.screenHeight, 36);
			}
		}
	}


	// applies the language at the given index; the default language needs no reload
	public final void onItemSelected(final int language) {
		// Index 0 keeps the current text table; any other index reloads the table from
		// /gameTexts.EEE for that index before it is stored.
		if (language != 0) {
			dormerix.core.Game.texts = dormerix.core.TextLoader.load("/gameTexts.EEE", language);
		}
		dormerix.system.SettingsScreen.language = language;
		dormerix.core.Game.applyLanguage();
	}

	@Override
	public final boolean onCommand(final int command, final boolean pressed) {
		// Commands of 1000 and above are item picks, so command 1003 selects index 3; lower
		// commands go to the base class.
		if (command >= 1000) {
			this.onItemSelected(command - 1000);
			return true;
		}
		return super.onCommand(command, pressed);
	}

	@Override
	public final boolean onRightSoftKey() {
		// Returning false reports the right soft key as unhandled, so this screen has no back
		// action.
		return false;
	}

	@Override
        public final boolean onLeftSoftKey() {
		this.onItemSelected(selectedIndex);
		return true;
	}
}
