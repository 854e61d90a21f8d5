/*
 * Drives the main menu's fourth row into the exit dialog twice: the right soft key cancels back to
 * the main menu, and the left soft key confirms and destroys the MIDlet. A best score marked dirty
 * before confirming must be readable again through loadProfile afterwards.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

import dormerix.gameplay.GameState;
import dormerix.menu.ExitDialog;
import dormerix.menu.MainMenuScreen;
import dormerix.system.Application;

/**
 * Quits the MIDlet, so it is the only test of its JVM.
 */
public class ExitTest extends GameTestBase {

	@Test
	public void exitIsCancelledThenConfirmedAndTheBestScoresAreSaved() {
		MenusTest.choose(3);
		waitForScreen(ExitDialog.class);
		press(Game.rightSoftKey);
		waitForScreen(MainMenuScreen.class);

		synchronized (Game.instance) {
			GameState.profileData[2] = 1234;
			GameState.highScoreDirty = true;
		}
		MenusTest.choose(3);
		waitForScreen(ExitDialog.class);
		press(Game.leftSoftKey);
		waitFor("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != Application.getInstance());

		// Zeroed first so that the 1234 can only come back from the stored record.
		GameState.profileData[2] = 0;
		GameState.loadProfile();
		assertEquals(1234, GameState.profileData[2]);
		assertNotSame(Application.getInstance(), MIDletBridge.getCurrentMIDlet());
	}
}
