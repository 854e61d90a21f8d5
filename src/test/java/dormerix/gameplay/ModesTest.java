/*
 * Starts each of the four modes and checks what sets them apart: the board size and opening items
 * of basic (0) and extreme (1), and the 60 s and 300 s countdowns of arcade (2) and time (3). It
 * also drives the mode screen by keys and forces LoadingScreen draws between updates. Games are
 * ended by setting the timer near zero, which brings up GameOverScreen.
 */
package dormerix.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.core.Game;
import dormerix.menu.GameOverScreen;
import dormerix.menu.GameScreen;
import dormerix.menu.LoadingScreen;
import dormerix.menu.MainMenuScreen;
import dormerix.screens.ModeSelectScreen;
import dormerix.ui.MessageBox;

public class ModesTest extends BoardTestBase {

	@Test
	public void basicHasTheLargeBoardAndSixFirstItems() {
		startGame(0);
		synchronized (Game.instance) {
			assertEquals(0, GameTimer.difficulty);
			// Row 6 exists only on the large board, and the six unsettled tiles are the opening
			// items.
			assertNotNull(tile(6, 0));
			assertEquals(6, PlayTest.unsettled());
		}
	}

	@Test
	public void extremeHasTheSmallBoardAndTwoExtraItems() {
		startGame(1);
		synchronized (Game.instance) {
			assertEquals(1, GameTimer.difficulty);
			// Extreme's board stops at row 4, and it opens with eight items.
			assertNull(tile(5, 0));
			assertNotNull(tile(4, 0));
			assertEquals(8, PlayTest.unsettled());
		}
	}

	@Test
	public void arcadeCountsDownFromSixtySeconds() {
		startGame(2);
		assertEquals(2, GameTimer.difficulty);
		waitFor("the arcade timer running", () -> GameState.timer < 59.9f && GameState.timer > 55f
				&& GameState.timerText.startsWith("0:5"));
	}

	@Test
	public void timeCountsDownFromFiveMinutesAndEndsTheGameAtZero() {
		startGame(3);
		assertEquals(3, GameTimer.difficulty);
		waitFor("the time timer running", () -> GameState.timer < 299.9f && GameState.timer > 295f);
		synchronized (Game.instance) {
			// Setting the timer to 0.1 s lets the next updates run it out instead of waiting five
			// minutes.
			GameState.timer = 0.1f;
		}
		waitForScreen(GameOverScreen.class);
	}

	@Test
	public void theArrowKeysChooseTheModeAndTheSoftKeyStartsIt() {
		press(FIRE);
		waitForScreen(ModeSelectScreen.class);
		// Right, right, left from basic leaves extreme selected.
		press(RIGHT);
		press(RIGHT);
		press(LEFT);
		press(Game.leftSoftKey);
		waitForScreen(GameScreen.class);
		assertEquals(1, GameTimer.difficulty);
	}

	@Test
	public void theLoadingScreenOpensTheGameWhenFramesAreDrawnBetweenUpdates() {
		press(FIRE);
		waitForScreen(ModeSelectScreen.class);
		press(Game.leftSoftKey);
		// Twelve draws run inside the frame lock before the condition returns, so several frames
		// are drawn with no update in between; the game screen must still open.
		waitFor("the loading screen drawn twelve times", () -> {
			if (!(current() instanceof LoadingScreen)) {
				return false;
			}
			for (int i = 0; i < 12; i++) {
				current().draw();
			}
			return true;
		});
		waitForScreen(GameScreen.class);
	}

	@Test
	public void anEndedGamesScoreIsShownAndSavedButNotTakenAsTheNextModesBest() throws Exception {
		startGame(2);
		synchronized (Game.instance) {
			// Time mode's best, slot 3, is cleared, so any carry-over of the arcade score into it
			// would show at the end.
			GameState.profileData[3] = 0;
			GameState.addScore(96);
		}
		waitFor("the score counted", () -> GameState.score == 96);
		synchronized (Game.instance) {
			GameState.timer = 0.1f;
		}
		final MessageBox gameOver = (MessageBox) waitForScreen(GameOverScreen.class);
		// MessageBox keeps its text in a private field, read by reflection to find the final score
		// 96.
		final java.lang.reflect.Field text = MessageBox.class.getDeclaredField("text");
		text.setAccessible(true);
		assertTrue(((String) text.get(gameOver)).endsWith("96"));
		// Arcade's best is stored in slot 2 as soon as the game ends.
		assertEquals(96, GameState.profileData[2]);
		tapLeftSoftKey();
		waitForScreen(MainMenuScreen.class);

		startGame(3);
		waitFor("the time game running", () -> GameState.timer < 299.9f);
		assertEquals(0, GameState.profileData[3]);
	}
}
