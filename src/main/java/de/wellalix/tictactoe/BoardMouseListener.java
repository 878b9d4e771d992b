package de.wellalix.tictactoe;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class BoardMouseListener implements MouseListener {

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * A press places the current player's mark only while the cursor is enabled, the history is
     * at its end, it is the local turn and a cell is hovered.
     */
    public void mousePressed(MouseEvent e) {
        if (!GameBoard.cursorEnabled || !GameBoard.history.isAtEnd()) return;
        if (!GameManager.isLocalTurn()) return;
        if (GameBoard.hoverPoint == null) return; // Nur klicken, wenn Maus direkt über dem Button ist

        GameBoard.frame.requestFocusInWindow();

        final Point place = GameBoard.hoverPoint;
        if (place != null) {
            // The tile is set and the move is sent to the other side before makeMove runs. The
            // host broadcasts it, a client sends it to the host.
            GameBoard.tiles[place.x][place.y].setPlayer(GameManager.getCurrentPlayer());
            GameBoard.tiles[place.x][place.y].resetBackground();
            if (GameManager.getOnlineMode()) {
                if (GameManager.isHost()) {
                    GameManager.getMessageSender().broadcast("SET_FELD " + place.x + " " + place.y);
                } else {
                    GameManager.getClient().send("SET_FELD " + place.x + " " + place.y);
                }
            }
            GameManager.makeMove(place.x, place.y);
        }
    }

}
