/*
 * Shows the localized non-touch help text in a dialog. The right back key opens a new main menu,
 * and the left soft key is ignored.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.system.DialogLayout;
import dormerix.system.Resources;
import dormerix.system.SettingsScreen;
import dormerix.ui.Screen;

public final class HelpScreen extends MenuScreen {

	public HelpScreen() {
		// The box is shifted down by half the help header's height and shortened by the header's
		// whole height.
		super(DialogLayout.margin,
			DialogLayout.top + Resources.helpHeader.getHeight() / 2,
			Game.screenWidth - DialogLayout.margin * 2,
			DialogLayout.height - Resources.helpHeader.getHeight(),
			true, 0, false, null);

		showTitle = false;
		init();

		setSoftKeyImages(null, null, Resources.backIcon, Resources.backIconPressed);

		setText(Game.texts.get(SettingsScreen.language, "TID_HELP_NO_TOUCH"));
	}

	// don't respond to softkey
	public final boolean onLeftSoftKey() {
		return false;
	}

	public final boolean onRightSoftKey() {
		Screen.setScreen(new MainMenuScreen());
		return true;
	}

}
