/*
 * Sets every tile owned by the given player number to Tile.STATE_BLUE, scanning the whole board
 * column by column.
 */
package de.wellalix.tictactoe;

/** Setzt den Zustand aller Zellen eines bestimmten Spielers auf 1. */
class CellRevealByValue implements Runnable {

    private final byte playerValue;

    CellRevealByValue(byte valueToReveal) {
        playerValue = valueToReveal;
    }

    @Override
    public void run() {
        for (int x = 0; x < GameManager.getLengthX(); x++) {
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                if (GameBoard.tiles[x][y].getPlayer() == playerValue) {
                    GameBoard.tiles[x][y].setState(Tile.STATE_BLUE);
                }
            }
        }
    }

}
