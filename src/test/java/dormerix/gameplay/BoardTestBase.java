package dormerix.gameplay;

import dormerix.core.Game;
import dormerix.core.GameTestBase;

/**
 * Lays out the board of the running game by its own tile methods, and taps its cells.
 */
public abstract class BoardTestBase extends GameTestBase {
	/** Rows and columns of the grid of the largest board (7 rows). */
	static final int ROWS = 7;
	static final int COLS = 11;

	static Tile tile(int row, int col) {
		return Board.getTile(new int[] { row, col });
	}

	/**
	 * Empties every cell before the first placement's queue is run out, so that no group of it
	 * starts to merge, then puts the given levels in: each entry is { row, col, level }.
	 */
	static void layOut(int[][] cells) {
		synchronized (Game.instance) {
			for (int r = 0; r < ROWS; r++) {
				for (int c = 0; c < COLS; c++) {
					if (tile(r, c) != null) {
						tile(r, c).settle();
					}
				}
			}
			Board.instance.update(1f);
			Board.instance.update(1f);
			for (int i = 0; i < cells.length; i++) {
				tile(cells[i][0], cells[i][1]).setLevel(cells[i][2]);
			}
		}
	}

	static void tapCell(int row, int col) {
		final float[] position = tile(row, col).getPosition();
		tap((int) (position[0] * GameTimer.tickScale), (int) (position[1] * GameTimer.tickScale));
	}

	static boolean hasLevel(int row, int col, int level) {
		return !tile(row, col).settled && tile(row, col).getLevel() == level;
	}
}
