/*
 * Plays moves on a laid-out basic board by tapping a source tile and then a target cell. It checks
 * merging, scoring, game over, the items placed after a move, and pathfinding around occupied
 * cells. unsettled counts the non-empty cells of the grid, skipping null positions outside a
 * smaller board.
 */
package dormerix.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.menu.GameOverScreen;
import dormerix.menu.MainMenuScreen;

public class PlayTest extends BoardTestBase {

	/** Three level-0 tiles in a row at (3,4)..(3,6) and a fourth at (5,2). */
	static final int[][] THREE_AND_ONE = { { 3, 4, 0 }, { 3, 5, 0 }, { 3, 6, 0 }, { 5, 2, 0 } };

	@Test
	public void aMoveMergesFourTilesTwoLevelsUpAndScores() throws Exception {
		startGame(0);
		layOut(THREE_AND_ONE);

		tapCell(5, 2);
		tapCell(3, 7);

		// The four level-0 tiles collapse into (3,7) as one level-2 tile and empty the row; the 32
		// points arrive later, as the score counts up.
		waitFor("the merged tile", () -> hasLevel(3, 7, 2) && tile(3, 4).settled && tile(3, 5).settled && tile(3, 6).settled);
		waitFor("the score", () -> GameState.score == 32);
		// the collapsed chain leaves no node behind to move
		final java.lang.reflect.Field chains = Board.class.getDeclaredField("pathFinder");
		final java.lang.reflect.Field leaves = ChainManager.class.getDeclaredField("leaves");
		chains.setAccessible(true);
		leaves.setAccessible(true);
		assertEquals(0, ((java.util.Vector) leaves.get(chains.get(Board.instance))).size());
	}

	@Test
	public void aFullBoardEndsTheGame() {
		startGame(0);
		// every cell but (3,6), no two neighbours of one level
		synchronized (dormerix.core.Game.instance) {
			int n = 0;
			final int[][] cells = new int[ROWS * COLS][];
			for (int r = 0; r < ROWS; r++) {
				for (int c = 0; c < COLS; c++) {
					if (tile(r, c) != null && !(r == 3 && c == 6)) {
						// Moving along a row changes the level by 1 and moving between rows by 3,
						// mod 12, e.g. (0,0)=0, (0,1)=1, (1,0)=3.
						cells[n++] = new int[] { r, c, (3 * r + c) % 12 };
					}
				}
			}
			final int[][] filled = new int[n][];
			System.arraycopy(cells, 0, filled, 0, n);
			layOut(filled);
		}

		// The only free cell is the target of this move, after which the game over screen must
		// appear.
		tapCell(3, 5);
		tapCell(3, 6);

		waitForScreen(GameOverScreen.class);
		assertTrue(!GameTimer.enabled);
		tapLeftSoftKey();
		waitForScreen(MainMenuScreen.class);
	}

	@Test
	public void threeConnectedTilesDoNotMergeAndTheBarPlacesItsItems() {
		startGame(0);
		layOut(new int[][] { { 3, 4, 0 }, { 3, 5, 0 }, { 5, 2, 0 } });

		tapCell(5, 2);
		tapCell(3, 6);

		// Three in a row fall short of a merge, so they stay and the bar adds six items, nine
		// unsettled in all.
		waitFor("the six items of the bar", () -> unsettled() == 3 + 6);
		assertTrue(hasLevel(3, 4, 0) && hasLevel(3, 5, 0) && hasLevel(3, 6, 0));
		assertEquals(0, GameState.score);
	}

	@Test
	public void aTileFindsThePathAroundAWallButNotIntoAClosedCell() {
		startGame(0);
		// a wall down column 5 from row 0 to row 5, open at row 6; (3,8) is closed in
		layOut(new int[][] { { 3, 2, 1 }, { 0, 5, 3 }, { 1, 5, 4 }, { 2, 5, 5 }, { 3, 5, 6 }, { 4, 5, 7 }, { 5, 5, 8 },
				{ 2, 8, 3 }, { 2, 9, 4 }, { 3, 7, 5 }, { 3, 9, 6 }, { 4, 7, 7 }, { 4, 8, 8 } });

		tapCell(3, 2);
		tapCell(3, 8);
		// no path: the tile stays selected where it is
		assertTrue(hasLevel(3, 2, 1) && tile(3, 8).settled);
		tapCell(2, 7);

		waitFor("the tile around the wall", () -> hasLevel(2, 7, 1) && tile(3, 2).settled);
	}

	static int unsettled() {
		int count = 0;
		for (int r = 0; r < ROWS; r++) {
			for (int c = 0; c < COLS; c++) {
				if (tile(r, c) != null && !tile(r, c).settled) {
					count++;
				}
			}
		}
		return count;
	}
}
