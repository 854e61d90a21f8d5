/*
 * Confirmation dialog asking whether to leave the game. The left soft key quits through Game.quit,
 * and the right one replaces this dialog with a main menu.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.system.DialogLayout;
import dormerix.system.Resources;
import dormerix.system.SettingsScreen;
import dormerix.ui.Screen;

public final class ExitDialog extends MenuScreen {

	public ExitDialog() {
		super(DialogLayout.margin, DialogLayout.top, Game.screenWidth -2 * DialogLayout.margin, DialogLayout.height, false);

		init();
		setText( Game.texts.get(SettingsScreen.language, "TID_SURE_EXIT"));
		setSoftKeyImages( Resources.selectIcon, Resources.selectIconPressed, Resources.cancelIcon, Resources.cancelIconPressed );

	}

	public final boolean onRightSoftKey() {
		// Cancelling does not go back to an earlier screen. It builds a fresh main menu.
		Screen.setScreen(new MainMenuScreen());
		return true;
	}

	public final boolean onLeftSoftKey() {
		Game.quit();
		return true;
	}
}
