/*
 * Dialog that shows the localized credits text in the standard dialog bounds, with no title and
 * only a back icon on the right soft key.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.system.DialogLayout;
import dormerix.system.Resources;
import dormerix.system.SettingsScreen;
import dormerix.ui.Screen;

public final class CreditsScreen extends MenuScreen {

	public CreditsScreen(boolean backSoftKey, int idSpace, boolean cache, Screen ownerScreen) {
		super(DialogLayout.margin, DialogLayout.top, Game.screenWidth - 2 * DialogLayout.margin, DialogLayout.height, true, 0, false, ownerScreen);

		showTitle = false;
		init();

		// credits text
		setText(Game.texts.get(SettingsScreen.language, "TID_CREDITS_TEXT_JAVA"));

		setSoftKeyImages(null, null, Resources.backIcon, Resources.backIconPressed);
	}

	public final boolean onRightSoftKey() {

		// The screen closes itself only when it has an owner. Without one the key is left
		// unhandled and the screen stays open.
		if( owner != null ) {
			finished = true;
			return true;
		}

		return false;
	}

	// don't respond to softkey
	public final boolean onLeftSoftKey() {
		return false;
	}
}
