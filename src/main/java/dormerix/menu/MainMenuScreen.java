/*
 * Main menu list with play, settings, help and exit entries; its constructor first releases the
 * gameplay images and board assets. Play, settings and help each queue a new screen with this menu
 * as its return screen, then finish. Exit replaces the current screen with an exit dialog at once.
 * An item is chosen by the left soft key on the highlighted entry, or by a released command
 * numbered 1000 plus the item index.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.gameplay.AimLine;
import dormerix.gameplay.Board;
import dormerix.gameplay.ItemBar;
import dormerix.gameplay.Pointer;
import dormerix.gameplay.Tile;
import dormerix.screens.ModeSelectScreen;
import dormerix.system.Resources;
import dormerix.system.SettingsScreen;
import dormerix.ui.Screen;

public final class MainMenuScreen extends TiledScreen {

	/**
	 * These item positions match the order of the addItem calls in the constructor.
	 */
	private int playIndex = 0;
	private int settingsIndex = 1;
	private int helpIndex = 2;
	private int exitIndex = 3;

	public MainMenuScreen() {
		super();

		// release the gameplay assets
		ItemBar.unloadImage();
		AimLine.unloadImages();
		Tile.unloadImages();
		Pointer.unloadImage();
		Board.unloadAssets();

		showTitle = true;

		addItem(Game.texts.get(SettingsScreen.language, "TID_PLAY"));
		addItem(Game.texts.get(SettingsScreen.language, "TID_SETTINGS"));
		addItem(Game.texts.get(SettingsScreen.language, "TID_HELP_HEADER"));
		addItem(Game.texts.get(SettingsScreen.language, "TID_EXIT"));

		setSoftKeyImages(Resources.selectIcon, Resources.selectIconPressed, null, null);
	}

	public final void draw() {
	}

	public final void onShow() {
		super.onShow();

		// Each time the menu is shown, the highlight goes back to play.
		selectedIndex = 0;
	}

	public final void onItemSelected(int options_index) {
		// if options index is equal to play
		if (options_index == playIndex) {

			Screen.setNextScreen(new ModeSelectScreen());
			Screen.getNextScreen().setReturnScreen(this);
			finished = true;

		}



		// if options index is equal to "settings"
		if (options_index == settingsIndex) {

			Screen.setNextScreen(new SettingsScreen());
			Screen.getNextScreen().setReturnScreen(this);
			finished = true;

		}

		if (options_index == helpIndex) {
			Screen.setNextScreen(new HelpScreen());
			Screen.getNextScreen().setReturnScreen(this);
			finished = true;
		}

		if (options_index == exitIndex) {
			Screen.setScreen ( new ExitDialog() );
		}
	}

	// codes from 1000 up select a menu item, the rest goes to the base class
	public final boolean onCommand(int command, boolean pressed) {
		if (pressed) {
			return super.onCommand(command, pressed);
		}

		if (command >= 1000) {
			// For example, command 1002 selects index 2, the help entry.
			onItemSelected(command - 1000);
			return true;
		} else {
			return super.onCommand(command, pressed);
		}
	}

	public final boolean onLeftSoftKey() {
		onItemSelected(selectedIndex);

		return true;
	}
}
