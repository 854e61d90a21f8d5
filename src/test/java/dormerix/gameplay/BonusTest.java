/*
 * Exercises the two bonus actions of a running game: the hammer (GameState.bonuses[0], the button
 * at HAMMER_X or the '#' key) and undo (bonuses[1], the middle button or the '*' key). It also
 * plays by keypad without touch. Each board is set with layOut first so that merges and scores are
 * predictable.
 */
package dormerix.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.core.Game;
import dormerix.menu.GameScreen;
import dormerix.screens.ModeSelectScreen;

public class BonusTest extends BoardTestBase {
	static final int HAMMER_X = 32;
	static final int UNDO_X = Game.screenWidth / 2;

	static void tapButton(int x) {
		tap(x, Game.screenHeight - 32);
	}

	@Test
	public void theHammerButtonClearsATileAndSpendsAHammer() {
		final GameScreen game = startGame(0);
		layOut(new int[][] { { 3, 5, 4 } });

		tapButton(HAMMER_X);
		// Arming the hammer sets actionsLeft to 1. Hitting a tile spends it and one hammer of
		// five, leaving 4.
		assertEquals(1, Board.instance.actionsLeft);
		tapCell(3, 5);
		assertTrue(tile(3, 5).settled);
		assertEquals(4, GameState.bonuses[0]);
		assertEquals(0, Board.instance.actionsLeft);

		// '#' arms and disarms the hammer by key. Once bonuses[0] is zeroed and the screen
		// updated, neither the button nor the key can arm it.
		press(35); // '#'
		assertEquals(1, Board.instance.actionsLeft);
		press(35);
		synchronized (Game.instance) {
			GameState.bonuses[0] = 0;
			game.update(0);
		}
		tapButton(HAMMER_X);
		assertEquals(0, Board.instance.actionsLeft);
		press(35);
		assertEquals(0, Board.instance.actionsLeft);
	}

	@Test
	public void undoRestoresTheBoardAndTheScoreOncePerMove() {
		startGame(0);
		layOut(PlayTest.THREE_AND_ONE);
		// The undo count stays at its starting 5, since no move has been made yet.
		press(42); // '*' before any move: nothing to undo
		assertEquals(5, GameState.bonuses[1]);
		tapCell(5, 2);
		tapCell(3, 7);
		// THREE_AND_ONE merges four level-0 tiles into a level-2 tile at (3,7) worth 32. Waiting
		// for combo 0 lets the chain finish before the undo.
		waitFor("the merge scored", () -> GameState.score == 32 && GameState.combo == 0);

		tapButton(UNDO_X);
		synchronized (Game.instance) {
			assertEquals(0, GameState.score);
			assertEquals(4, GameState.bonuses[1]);
			assertTrue(hasLevel(5, 2, 0) && hasLevel(3, 4, 0) && hasLevel(3, 6, 0) && tile(3, 7).settled);
		}
		// A second undo of the same move, by button and then by key, is refused, so the count
		// stays at 4.
		tapButton(UNDO_X);
		press(42);
		assertEquals(4, GameState.bonuses[1]);
	}

	@Test
	public void undoingAMoveThatUnlockedTwoLevelsTakesBothBack() {
		startGame(0);
		layOut(new int[][] { { 3, 4, 2 }, { 3, 5, 2 }, { 3, 6, 2 }, { 5, 2, 2 } });
		tapCell(5, 2);
		tapCell(3, 7);
		waitFor("the merge to level 4", () -> hasLevel(3, 7, 4) && GameState.combo == 0);

		press(42);
		synchronized (Game.instance) {
			assertTrue(hasLevel(5, 2, 2) && tile(3, 7).settled);
			for (int i = 0; i < 50; i++) {
				// After the undo, fifty draws of pickSpawnLevel all stay below 2, so the levels
				// the merge unlocked are withdrawn.
				assertTrue(Board.pickSpawnLevel() < 2);
			}
		}
	}

	@Test
	public void withoutTouchTheCursorKeysSelectAndMoveATile() {
		synchronized (Game.instance) {
			// With touchScreen off the game takes cursor keys: '5' picks up or drops the tile
			// under the cursor and '8' steps it.
			Game.touchScreen = false;
		}
		press(FIRE); // Play
		waitForScreen(ModeSelectScreen.class);
		press(Game.leftSoftKey);
		waitForScreen(GameScreen.class);
		// the cursor starts on the centre cell (3,5); four steps down reach (3,6)
		layOut(new int[][] { { 3, 5, 2 } });

		press(53); // '5'
		for (int i = 0; i < 4; i++) {
			press(56); // '8'
		}
		press(53);
		waitFor("the tile at the cursor", () -> hasLevel(3, 6, 2) && tile(3, 5).settled);
	}
}
