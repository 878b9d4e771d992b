/*
 * Chooses and applies one AI move for a given player. run may first wait, then rolls each
 * percentage chance on its own and tries strategies in a fixed order: minimax (two players only),
 * winning move, blocking move, split win, split block, best move, and finally a random empty cell.
 * A delay of zero or more places the chosen cell with a flash and passes it to
 * GameManager.makeMove. A delay of -1, -2 or -3 only highlights the cell in green, yellow or red.
 * Overlapping tasks are coordinated through the shared AiMoves.counter.
 */
package de.wellalix.tictactoe;

import java.awt.Color;

class AiMoveTask implements Runnable
{
	private final int delay;
	private final int finisherChance;
	private final int finisher2Chance;
	private final int defferChance;
	private final int deffer2Chance;
	private final int preferChance;
	private final int defferBlock;
	private final int preferBlock;
	private final boolean minimax;
	private final byte player;

	AiMoveTask(int delay, int finisherChance, int finisher2Chance, int defferChance,
			int deffer2Chance, int preferChance, int defferBlock, int preferBlock,
			boolean minimax, byte player)
	{
		this.delay = delay;
		this.finisherChance = finisherChance;
		this.finisher2Chance = finisher2Chance;
		this.defferChance = defferChance;
		this.deffer2Chance = deffer2Chance;
		this.preferChance = preferChance;
		this.defferBlock = defferBlock;
		this.preferBlock = preferBlock;
		this.minimax = minimax;
		this.player = player;
	}

	public void run()
	{
		if (delay >= 0)
		{
			// Each delayed task stamps AiMoves.counter with its start time. If another task
			// overwrites the stamp during the sleep, this task gives up, so only the latest of
			// overlapping tasks moves; it also quits if the game has stopped meanwhile.
			AiMoves.counter = System.currentTimeMillis();
			long time = AiMoves.counter;
			try {Thread.sleep(delay);}
			catch (InterruptedException e) {e.printStackTrace();}
			if (time != AiMoves.counter)
				return;
			if (!GameManager.isGameStarted())
				return;
		}

		Tile cell = null;
		// A roll r from nextInt(100) is 0..99, and the test c - r + 1 > 0 passes when r <= c. For
		// example, c = 30 passes for 31 of the 100 values, c = 100 always passes and c = -1 never
		// does.
		boolean finisher = finisherChance - AiMoves.random.nextInt(100) + 1 > 0;
		boolean finisher2 = finisher2Chance - AiMoves.random.nextInt(100) + 1 > 0;
		boolean deffer = defferChance - AiMoves.random.nextInt(100) + 1 > 0;
		boolean deffer2 = deffer2Chance - AiMoves.random.nextInt(100) + 1 > 0;
		boolean prefer = preferChance - AiMoves.random.nextInt(100) + 1 > 0;
		boolean onlyNearestRoll = defferBlock - AiMoves.random.nextInt(100) + 1 > 0;
		boolean weighOpponentRoll = preferBlock - AiMoves.random.nextInt(100) + 1 > 0;

		// If minimax is chosen but finds no cell, the task ends without placing or highlighting
		// anything; the other strategies are not tried.
		if (minimax && GameManager.getPlayerCount() == 2)
		{
			cell = AiMoves.findMinimaxMove(player, GameManager.getMinimaxDepth());
			if (cell == null)
				return;
			System.out.println("KI: minimax(" + cell.indexX + "|" + cell.indexY + ")");
		}
		if (cell == null && finisher)
		{
			cell = AiMoves.findWinningMove(player);
			if (cell != null)
				System.out.println("KI: finisher(" + cell.indexX + "|" + cell.indexY + ")");
		}
		if (cell == null && deffer)
		{
			cell = AiMoves.findBlockingMove(player, onlyNearestRoll);
			if (cell != null)
				System.out.println("KI: deffer(" + cell.indexX + "|" + cell.indexY + ")");
		}
		if (cell == null && finisher2)
		{
			cell = AiMoves.findSplitWinningMove(player);
			if (cell != null)
				System.out.println("KI: finisher2(" + cell.indexX + "|" + cell.indexY + ")");
		}
		if (cell == null && deffer2)
		{
			cell = AiMoves.findSplitBlockingMove(player);
			if (cell != null)
				System.out.println("KI: deffer2(" + cell.indexX + "|" + cell.indexY + ")");
		}
		if (cell == null && prefer)
		{
			cell = AiMoves.findBestMove(player, weighOpponentRoll);
			if (cell != null)
				System.out.println("KI: prefer(" + cell.indexX + "|" + cell.indexY + ")");
		}
		// Reached when every rolled strategy was skipped or returned null.
		if (cell == null)
		{
			cell = AiMoves.randomEmptyCell();
			System.out.println("KI: random(" + cell.indexX + "|" + cell.indexY + ")");
		}

		if (delay >= 0)
		{
			// The tile is updated first, then makeMove records the move at the same indices.
			AiMoves.board[cell.indexX][cell.indexY].placeAndFlash(delay,
					GameManager.getCurrentPlayer());
			GameManager.makeMove(cell.indexX, cell.indexY);
		}
		else
			switch(delay)
			{
			case -1:
			{
				AiMoves.board[cell.indexX][cell.indexY].setHighlight(
						new Color(0, 255, 0, 150));
				break;
			}
			case -2:
			{
				AiMoves.board[cell.indexX][cell.indexY].setHighlight(
						new Color(255, 255, 0, 150));
				break;
			}
			case -3:
			{
				AiMoves.board[cell.indexX][cell.indexY].setHighlight(
						new Color(255, 0, 0, 150));
				break;
			}
			}
	}
}
