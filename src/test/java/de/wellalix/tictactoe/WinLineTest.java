/*
 * Checks GameBoard.findWinnerIn on boards drawn as strings: winner() sets GameManager's size and
 * win count to match the board, builds a column-first byte grid and returns what the search gives
 * for the last move, which the tests compare to 0 for x, 1 for o, -1 for no result yet and -2 for
 * a draw.
 */
package de.wellalix.tictactoe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class WinLineTest {

	/** The result of GameBoard.findWinnerIn after a move at (x, y); rows are drawn top to bottom. */
	static int winner(int win, int x, int y, String... rows) {
		GameManager.setLengthX(rows[0].length());
		GameManager.setLengthY(rows.length);
		GameManager.setWinCondition(win);
		byte[][] board = new byte[rows[0].length()][rows.length];
		for (int j = 0; j < rows.length; j++)
			for (int i = 0; i < rows[0].length(); i++)
				board[i][j] = (byte) "xo".indexOf(rows[j].charAt(i));
		return GameBoard.findWinnerIn(board, x, y, false);
	}

	@Test
	void aRunOfWinCountMarksWinsInEveryDirection() {
		// In the first case the move at (3, 1) is the last 'o' of ".ooo", giving a run of three,
		// so the result is 1.
		assertEquals(1, winner(3, 3, 1, "....", ".ooo", "x.x.", "...."), "row");
		assertEquals(0, winner(3, 2, 3, "o...", "o.x.", "..x.", "o.x."), "column");
		assertEquals(0, winner(4, 1, 1, "x...", ".x..", "..x.", "...x"), "diagonal");
		assertEquals(1, winner(3, 2, 1, "...o", "..o.", ".o..", "x..."), "reverse diagonal");
		assertEquals(1, winner(3, 1, 1, "xxo", "ooo", "xox"), "a win on a full board is no draw");
	}

	@Test
	void shortOrBrokenRunsDoNotWinAndAFullBoardIsADraw() {
		assertEquals(-1, winner(4, 2, 0, "xxx.", "....", "oo..", "o..."), "one short");
		assertEquals(-1, winner(3, 2, 0, "xxox", "....", "o...", "o..."), "broken by the other mark");
		assertEquals(-2, winner(3, 2, 2, "xox", "xoo", "oxx"), "full, nobody won");
	}
}
