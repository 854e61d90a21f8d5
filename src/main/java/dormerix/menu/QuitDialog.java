/*
 * Dialog asking to confirm leaving the current game for the main menu. Confirming clears the
 * screen, sets the game state to 3, unpauses and disables the game timer, ends the game and shows
 * the main menu.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.gameplay.GameTimer;
import dormerix.system.DialogLayout;
import dormerix.system.Resources;
import dormerix.system.SettingsScreen;
import dormerix.ui.Screen;

public final class QuitDialog extends MenuScreen {

	public QuitDialog() {
		super(DialogLayout.margin, DialogLayout.top, Game.screenWidth -2 * DialogLayout.margin, DialogLayout.height, false );

		init();
		showTitle = false;

		setText( Game.texts.get(SettingsScreen.language,"TID_SURE_QUIT"));
		// The right soft key keeps the base class handling, since only the left one is overridden.
		setSoftKeyImages( Resources.selectIcon, Resources.selectIconPressed, Resources.cancelIcon, Resources.cancelIconPressed );
	}

	public final boolean onLeftSoftKey() {
		Screen.setScreen( null );
		Game.state = 3; // state also set by LoadingScreen
		GameTimer.paused = false;
		GameTimer.enabled = false;

		Game.endGame();
		Game.showMainMenu();

		return true;
	}
}
