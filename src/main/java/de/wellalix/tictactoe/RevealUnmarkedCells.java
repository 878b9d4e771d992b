package de.wellalix.tictactoe;

/**
 * Setzt den Zustand aller belegten, nicht aktiven Zellen auf 0.
 */
class RevealUnmarkedCells implements Runnable {

    private final boolean skipWinningCells;

    /**
     * @param skipWinningCells Wird dieser Parameter wahr gesetzt, werden die gewinnenden Zellen übersprungen.
     */
    RevealUnmarkedCells(boolean skipWinningCells) {
        this.skipWinningCells = skipWinningCells;
    }

    /**
     * A cell is set to state 0 only if it is disabled and owned by a player. When skipWinningCells
     * is set, it must also not be a winning cell.
     */
    @Override
    public void run() {
        for (int x = 0; x < GameManager.getLengthX(); x++) {
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                if (GameBoard.tiles[x][y].isEnabled()) continue;
                if (skipWinningCells && GameBoard.tiles[x][y].winning) continue;
                if (GameBoard.tiles[x][y].getPlayer() == -1) continue;

                GameBoard.tiles[x][y].setState(Tile.STATE_WHITE);
            }
        }
    }

}
