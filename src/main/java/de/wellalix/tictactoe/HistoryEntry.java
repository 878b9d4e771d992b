/*
 * One recorded move: the tile and the player byte that History.redo places on it again.
 */
package de.wellalix.tictactoe;

class HistoryEntry
{
	Tile cell;
	byte player;
	final History history;

	HistoryEntry(History history, Tile cell, byte player)
	{
		this.history = history;
		this.cell = cell;
		this.player = player;
	}
}
