/*
 * Checks GameState's scoring, timer and bonus rules directly. Each test starts after Rand.init
 * with difficulty 0, a stopped GameTimer and a reset GameState. Added points are not applied to
 * score at once but count up over update calls, which the count helper drives to completion with
 * forty 40 ms updates.
 */
package dormerix.gameplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import dormerix.app.Rand;

/**
 * The rules of GameState that the game's screens rest on; no emulator needed.
 */
public class GameStateTest {

	@Before
	public void newGame() {
		Rand.init();
		GameTimer.difficulty = 0;
		GameTimer.running = false;
		GameState.reset();
	}

	@Test
	public void theScoreCountsUpInDecimalSteps() {
		GameState.addScore(250);
		final int[] seen = new int[3];
		for (int i = 0; i < seen.length; i++) {
			GameState.update(40);
			seen[i] = GameState.score;
		}
		// 250 pending points count up in decimal steps: 100, 100, then tens, so three updates read
		// 100, 200, 210.
		assertArrayEquals(new int[] { 100, 200, 210 }, seen);
		for (int i = 0; i < 20; i++) {
			GameState.update(40);
		}
		assertEquals(250, GameState.score);
	}

	@Test
	public void aLossLargerThanTheScoreStopsAtZeroAndLaterPointsCountInFull() {
		GameState.addScore(30);
		count();
		// Taking 50 from 30 stops at zero; the 20 added afterwards then counts in full.
		GameState.addScore(-50);
		count();
		assertEquals(0, GameState.score);
		GameState.addScore(20);
		count();
		assertEquals(20, GameState.score);
	}

	@Test
	public void pointsStillCountingAreDroppedByANewGameAndByAnUndo() {
		GameState.addScore(250);
		GameState.update(40);
		GameState.reset();
		count();
		assertEquals(0, GameState.score);

		GameState.addScore(100);
		count();
		GameState.addScore(32);
		GameState.update(40);
		// The checkpoint must hold the counted 100, since after restoring it the pending 32 never
		// arrive.
		GameState.restoreCheckpoint();
		count();
		assertEquals(100, GameState.score);
	}

	private static void count() {
		for (int i = 0; i < 40; i++) {
			GameState.update(40);
		}
	}

	@Test
	public void aMergeInArcadeScoresPerComboAndAddsFiveSeconds() {
		GameTimer.difficulty = 2;
		GameState.timer = 60;
		GameState.multiplier = 4;
		GameState.combo = 1;
		// In arcade (difficulty 2), settling with multiplier 4 and combo 1 adds 5 seconds to 60.
		// One second of update then shows 1:04, and the score comes to 32.
		GameState.settle(2);
		assertEquals(65f, GameState.timer, 0.001f);
		GameState.update(1000);
		assertEquals("1:04", GameState.timerText);
		for (int i = 0; i < 20; i++) {
			GameState.update(0);
		}
		assertEquals(32, GameState.score);
	}

	@Test
	public void theTimerRunningOutEndsTheGame() {
		GameTimer.difficulty = 3;
		GameState.timer = 0.5f;
		GameState.update(1000);
		// In time mode, a 0.5 s timer run for a full second sets GameTimer.running, which newGame
		// had cleared.
		assertTrue(GameTimer.running);
	}

	@Test
	public void everyTenThousandPointsGrantOneBonus() {
		GameState.addScore(20000);
		for (int i = 0; i < 40; i++) {
			GameState.update(40);
		}
		assertEquals(20000, GameState.score);
		// 20000 points pass two multiples of 10000, so the two bonus counts of five each gain two
		// in total.
		assertEquals(5 + 5 + 2, GameState.bonuses[0] + GameState.bonuses[1]);
	}
}
