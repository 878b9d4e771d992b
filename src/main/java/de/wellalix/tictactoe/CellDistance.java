/*
 * Pairs a tile with a player index; distanceTo counts turns forward from player to index, wrapping
 * around, e.g. with 3 players, player 2 to index 0 gives 1, and equal indices give a full round of
 * 3.
 */
package de.wellalix.tictactoe;

class CellDistance
{
	Tile cell;
	int index;

	CellDistance(Tile cell, int index)
	{
		this.cell = cell;
		this.index = index;
	}

	int distanceTo(int player)
	{
		if (index > player)
			return index - player;
		return (GameManager.getPlayerCount() - 1) - player + index + 1;
	}
}
