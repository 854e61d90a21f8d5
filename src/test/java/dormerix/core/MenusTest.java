/*
 * Walks the pause, restart, quit, settings and help screens through soft keys, taps and cursor
 * keys, checking which screen each step opens and the game state it leaves behind. Every test
 * begins at a fresh main menu from the base class. Most start a game in one mode through startGame
 * and then open the pause menu with the right soft key.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import dormerix.gameplay.Board;
import dormerix.gameplay.GameState;
import dormerix.gameplay.GameTimer;
import dormerix.menu.CreditsScreen;
import dormerix.menu.GameScreen;
import dormerix.menu.HelpScreen;
import dormerix.menu.MainMenuScreen;
import dormerix.menu.PauseScreen;
import dormerix.menu.QuitDialog;
import dormerix.menu.RestartDialog;
import dormerix.system.SettingsScreen;

public class MenusTest extends GameTestBase {

	/** Moves the pause menu's selection down to the row and opens it. */
	static void choose(int row) {
		// Row 0 means FIRE alone. The tests also use this on the main menu and the settings
		// screen, counting from the row each screen shows selected when it opens.
		for (int i = 0; i < row; i++) {
			press(DOWN);
		}
		press(FIRE);
	}

	@Test
	public void pauseStopsTheTimerAndResumeKeepsTheGame() {
		final GameScreen game = startGame(3);
		final Board board = Board.instance;
		tapRightSoftKey();
		waitForScreen(PauseScreen.class);
		// While paused, ticking the timer a full second under the lock must leave GameState.timer
		// untouched.
		synchronized (Game.instance) {
			final float timer = GameState.timer;
			GameTimer.tick(1000);
			assertEquals(timer, GameState.timer, 0f);
		}
		choose(0);
		waitForScreen(GameScreen.class);
		assertSame(game, current());
		assertSame(board, Board.instance);
		assertFalse(GameTimer.paused);

		// Pausing from the emulator's side must bring up the pause screen by itself and stop the
		// timer.
		MIDletBridge.getMIDletAccess().pauseApp();
		waitForScreen(PauseScreen.class);
		assertTrue(GameTimer.paused);
	}

	@Test
	public void restartIsCancelledThenConfirmedIntoTheSameMode() {
		final GameScreen game = startGame(2);
		press(Game.rightSoftKey);
		waitForScreen(PauseScreen.class);
		choose(2);
		waitForScreen(RestartDialog.class);
		press(Game.rightSoftKey);
		waitForScreen(PauseScreen.class);
		choose(2);
		waitForScreen(RestartDialog.class);
		press(Game.leftSoftKey);
		// A new GameScreen instance tells a restart from a plain resume, and a timer above 55
		// shows the arcade clock started again.
		waitFor("a new game", () -> current() instanceof GameScreen && current() != game);
		assertEquals(2, GameTimer.difficulty);
		assertTrue(GameState.timer > 55f);
	}

	@Test
	public void quitIsCancelledThenConfirmedToTheMainMenu() {
		startGame(0);
		press(Game.rightSoftKey);
		waitForScreen(PauseScreen.class);
		choose(3);
		waitForScreen(QuitDialog.class);
		press(Game.rightSoftKey);
		waitForScreen(PauseScreen.class);
		choose(3);
		waitForScreen(QuitDialog.class);
		press(Game.leftSoftKey);
		waitForScreen(MainMenuScreen.class);
		assertFalse(GameTimer.enabled);
	}

	@Test
	public void settingsToggleTheMusicAndOpenTheCredits() {
		choose(1);
		final SettingsScreen settings = (SettingsScreen) waitForScreen(SettingsScreen.class);
		// FIRE on the first settings row toggles music, so two presses leave it on as it was
		// found.
		press(FIRE);
		assertFalse(SettingsScreen.musicEnabled);
		press(FIRE);
		assertTrue(SettingsScreen.musicEnabled);
		// The second settings row opens the credits. The right soft key then backs out one screen
		// at a time, first to the same settings instance and then to the main menu.
		choose(1);
		waitForScreen(CreditsScreen.class);
		press(Game.rightSoftKey);
		waitForScreen(SettingsScreen.class);
		assertSame(settings, current());
		press(Game.rightSoftKey);
		waitForScreen(MainMenuScreen.class);
	}

	@Test
	public void settingsFromThePauseMenuReturnThere() {
		startGame(0);
		press(Game.rightSoftKey);
		final PauseScreen pause = (PauseScreen) waitForScreen(PauseScreen.class);
		choose(1);
		waitForScreen(SettingsScreen.class);
		press(Game.rightSoftKey);
		waitForScreen(PauseScreen.class);
		// Settings opened from pause returns to the very same pause screen object, not a new one.
		assertSame(pause, current());
	}

	@Test
	public void helpOpensAndGoesBack() {
		choose(2);
		waitForScreen(HelpScreen.class);
		// A DOWN press must not leave the help screen; only the tap in the right soft key's corner
		// goes back.
		press(DOWN);
		tapRightSoftKey();
		waitForScreen(MainMenuScreen.class);
	}
}
