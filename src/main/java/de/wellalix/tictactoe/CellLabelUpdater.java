/*
 * Writes the score of each free cell (player -1) into its label, using the player in
 * GameBoard.highlightedPlayer, and colours the label by how far the score is below the highest
 * one.
 */
package de.wellalix.tictactoe;

import java.awt.Color;

/** Aktualisiert die Labels aller freien Zellen mit ihren Bewertungen. */
class CellLabelUpdater implements Runnable {

    @Override
    public void run() {
        Candidate[][] scores = GameBoard.computeScores(GameBoard.highlightedPlayer);
        int maxWeight = Candidate.maxWeight(scores);

        for (int x = 0; x < GameManager.getLengthX(); x++) {
            for (int y = 0; y < GameManager.getLengthY(); y++) {
                if (GameBoard.tiles[x][y].getPlayer() != -1) continue;

                // Zero is checked first, so a score of 0 stays gray even when it is the maximum.
                // With maxWeight 7, scores 7, 6 and 5 turn red, orange and yellow, and 4 or lower
                // turns black.
                if (scores[x][y].score == 0) {
                    GameBoard.tiles[x][y].label.setForeground(Color.GRAY);
                } else if (scores[x][y].score == maxWeight) {
                    GameBoard.tiles[x][y].label.setForeground(Color.RED);
                } else if (scores[x][y].score == maxWeight - 1) {
                    GameBoard.tiles[x][y].label.setForeground(Color.ORANGE);
                } else if (scores[x][y].score == maxWeight - 2) {
                    GameBoard.tiles[x][y].label.setForeground(Color.YELLOW);
                } else {
                    GameBoard.tiles[x][y].label.setForeground(Color.BLACK);
                }
                GameBoard.tiles[x][y].label.setText("" + scores[x][y].score);
            }
        }
    }

}
