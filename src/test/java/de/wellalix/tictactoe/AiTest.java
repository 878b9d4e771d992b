/*
 * Checks the computer players on small boards. It covers two computer players that move on their
 * own after a delay and finish a game, and Minimax showing its search progress before handing the
 * turn back. It also checks that the finders in AiMoves pick the expected cells on positions drawn
 * with board(). board() writes marks straight into GameBoard.tiles after the game has started, so
 * the finders see exactly the drawn rows.
 */
package de.wellalix.tictactoe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AiTest {

	@AfterEach
	void goHome() throws Exception {
		Ui.home();
	}

	@Test
	void aiPlayersMoveByThemselvesAfterTheThinkTime() throws Exception {
		long start = System.currentTimeMillis();
		Ui.offlineGame(3, 3, 3, 4, 2);
		Ui.waitFor("the first move", () -> GameBoard.countFilled() > 0);
		// The first mark may not appear before 500 ms have passed since the start, so the
		// computer's move is not instant.
		assertTrue(System.currentTimeMillis() - start >= 500);
		Ui.waitFor("the end of the game", () -> GameManager.getFinishResult() != -1);
		// A 3x3 game with win count 3 needs at least five marks to end in a win: three for the
		// first player and two for the second in between.
		assertTrue(GameBoard.countFilled() >= 5);
	}

	@Test
	void minimaxAnswersWithItsSearchShown() throws Exception {
		Ui.offlineGame(3, 3, 3, 1, 5);
		Ui.clickCell(0, 0);
		Ui.waitFor("the search progress", () -> Ui.showsMatch("Minimax-Algorithmus: \\d+%"));
		Ui.waitFor("the answer and the turn back", () -> GameBoard.countFilled() == 2 && GameManager.getCurrentPlayer() == 0
				&& GameBoard.cursorEnabled);
	}

	/** A started 3x3 game of a person against Minimax, with only the given marks on the board. */
	static void board(String... rows) throws Exception {
		Ui.offlineGame(3, 3, 3, 1, 5);
		for (int y = 0; y < 3; y++)
			for (int x = 0; x < 3; x++)
				GameBoard.tiles[x][y].player = (byte) ("xo".indexOf(rows[y].charAt(x)));
	}

	@Test
	void findersTakeTheWinningCellAndBlockTheOpponent() throws Exception {
		board("xx.",
		      "o..",
		      "...");
		// Row 0 holds x at columns 0 and 1, so column 2 is both player 0's winning cell and the
		// cell player 1 must block.
		assertSame(GameBoard.tiles[2][0], AiMoves.findWinningMove((byte) 0));
		assertSame(GameBoard.tiles[2][0], AiMoves.findBlockingMove((byte) 1, false));
		// Moving x from the middle to the end leaves marks at columns 0 and 2, so the finder must
		// also see a gap between two marks.
		GameBoard.tiles[1][0].player = -1;
		GameBoard.tiles[2][0].player = 0;
		assertSame(GameBoard.tiles[1][0], AiMoves.findWinningMove((byte) 0), "the gap between two marks");
		// o has a single mark at (0,1), so it has no winning cell.
		assertEquals(null, AiMoves.findWinningMove((byte) 1));
	}

	@Test
	void minimaxTakesAWinBeforeBlockingAndBlocksALoss() throws Exception {
		board("xx.",
		      "oo.",
		      "x..");
		// x holds (0,0), (1,0) and (0,2); o holds (0,1) and (1,1). So o wins at (2,1), and Minimax
		// must take that win over blocking x at (2,0).
		assertSame(GameBoard.tiles[2][1], AiMoves.findMinimaxMove((byte) 1, 4));
		// Clearing o's (1,1) and x's (0,2) takes away o's win, leaving the block at (2,0) as the
		// answer.
		GameBoard.tiles[1][1].player = -1;
		GameBoard.tiles[0][2].player = -1;
		assertSame(GameBoard.tiles[2][0], AiMoves.findMinimaxMove((byte) 1, 4));
	}
}
