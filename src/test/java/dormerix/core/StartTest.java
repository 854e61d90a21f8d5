/*
 * Checks the state that startup leaves behind: the 360x640 screen, the main menu and the loaded
 * images. It then opens main-menu items both by tapping a row and by DOWN plus FIRE.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.menu.HelpScreen;
import dormerix.menu.MainMenuScreen;
import dormerix.system.Resources;
import dormerix.system.SettingsScreen;

public class StartTest extends GameTestBase {

	@Test
	public void startReachesTheMainMenuWithTheResourcesLoaded() {
		assertEquals(360, Game.screenWidth);
		assertEquals(640, Game.screenHeight);
		assertTrue(current() instanceof MainMenuScreen);
		assertTrue(Resources.selectIcon != null && Resources.titleImage != null);
	}

	@Test
	public void aRowTapAndFireOpenTheItemsScreen() {
		final MainMenuScreen menu = (MainMenuScreen) waitForScreen(MainMenuScreen.class);
		// the Help row, third of four rows from a third of the screen down
		tap(180, menu.y + menu.height * 5 / 8);
		waitForScreen(HelpScreen.class);

		press(Game.rightSoftKey);
		waitForScreen(MainMenuScreen.class);
		// One DOWN reaches Settings, the second row, just as choose(1) does in MenusTest.
		press(DOWN);
		press(FIRE);
		waitForScreen(SettingsScreen.class);
	}
}
