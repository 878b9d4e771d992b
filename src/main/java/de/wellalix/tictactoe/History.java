/*
 * Records moves in an array fixed at construction for stepping back and forth on the fixed board;
 * every method that changes state returns early on the dynamic board. cursor is the index of the
 * last applied entry (-1 for none) and count the number recorded. undo clears the cursor tile and
 * steps back, and redo replays the next entry. Both then show a "Spielverlauf: n von m" status
 * with the symbol of the player to move.
 */
package de.wellalix.tictactoe;

public class History
{
	private HistoryEntry[] entries;
	private int count = 0;
	private int cursor = -1;
	private MessageBubble status;

	History(int size, MessageBubble status)
	{
		entries = new HistoryEntry[size];
		this.status = status;
	}

	/**
	 * Appends after all recorded entries, not after the cursor, and moves the cursor onto the new
	 * entry. Ignored on the dynamic board.
	 */
	void push(Tile cell, byte player)
	{
		if (GameManager.isDynamicBoard())
			return;
		entries[count] = new HistoryEntry(this, cell, player);
		cursor = count;
		count++;
	}

	void reset()
	{
		if (GameManager.isDynamicBoard())
			return;
		for (int i = 0; i < entries.length; i++)
			entries[i] = null;
		count = 0;
		cursor = -1;
		System.out.println("HistoryManager: reset");
	}

	boolean isAtEnd()
	{
		if (cursor == count - 1)
			return true;
		return false;
	}

	void undo()
	{
		if (GameManager.isDynamicBoard())
			return;
		if (cursor == -1)
			return;
		// Stepping back from the latest move withdraws the result announcement. Cursors are
		// disabled so no new move can be made mid-history, and player -1 clears the tile.
		if (isAtEnd())
			GameBoard.announceResult(false);
		GameBoard.disableCursors();
		entries[cursor].cell.placeAndFlash(250, (byte)-1);
		cursor--;
		if (status.getVisible())
			status.showPersistent("Spielverlauf: " + (cursor + 1)
					+ " von " + count + " ",
					GameManager.getPlayerSymbol(currentPlayer()),
					true);
		else
			status.show("Spielverlauf: " + (cursor + 1)
					+ " von " + count + " ",
					GameManager.getPlayerSymbol(currentPlayer()),
					true, 1500);
	}

	byte currentPlayer()
	{
		// Player to move after cursor + 1 applied moves; for example, 2 players and cursor 2 mean
		// 3 moves, so player 1.
		return (byte)((cursor + 1) % GameManager.getPlayerCount());
	}

	void redo()
	{
		if (GameManager.isDynamicBoard())
			return;
		if (cursor == count - 1)
			return;
		cursor++;
		if (cursor < count)
			entries[cursor].cell.placeAndFlash(250,
					entries[cursor].player);
		// On reaching the latest move, play resumes if the game is still open and it is the local
		// turn; a finished game instead re-checks the winner at the last cell.
		if (isAtEnd())
		{
			if (GameManager.getFinishResult() == -1 &&
					GameManager.isLocalTurn())
			{
				GameBoard.announcePlayer(
						GameManager.getCurrentPlayer());
				GameBoard.enableCursors();
			}
			else if (GameManager.getFinishResult() >= 0)
				GameBoard.findWinner(entries[cursor].cell.indexX,
						entries[cursor].cell.indexY, true);
		}
		if (isAtEnd())
			status.showPersistent("Spielverlauf: " + (cursor + 1)
					+ " von " + count + " ",
					GameManager.getPlayerSymbol(currentPlayer()),
					false);
		else
			status.showPersistent("Spielverlauf: " + (cursor + 1)
					+ " von " + count + " ",
					GameManager.getPlayerSymbol(currentPlayer()),
					true);
	}
}
