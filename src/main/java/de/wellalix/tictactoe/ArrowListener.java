/*
 * Handles mouse events on the Board's up arrows. Hovering swaps an arrow between its lit and unlit
 * image, and pressing advances that arrow's slot through Board.cycleForward. Each handler finds
 * the arrow's slot by comparing the event source with every entry of board.upArrows, so one
 * listener class serves all eight arrows.
 */
package de.wellalix.tictactoe;

import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

class ArrowListener extends MouseAdapter{

    final Board board;

    ArrowListener(Board board) {
        this.board = board;
    }

    @Override
    public void mouseEntered(MouseEvent ev) {
        for (int i = 0; i < board.upArrows.length; i++) {
            if (board.upArrows[i] == ev.getSource()) {
                board.upArrows[i].setIcon(new ImageIcon(
                        Toolkit.getDefaultToolkit().getImage(Tile.class.getResource("pfeil_up_on.png"))));

                return;
            }
        }
    }

    @Override
    public void mouseExited(MouseEvent ev) {
        for (int i = 0; i < board.upArrows.length; i++) {
            if (board.upArrows[i] == ev.getSource()) {
                board.upArrows[i].setIcon(new ImageIcon(
                        Toolkit.getDefaultToolkit().getImage(Tile.class.getResource("pfeil_up_off.png"))));
                return;
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent ev) {
        for (int i = 0; i < board.upArrows.length; i++) {
            if (board.upArrows[i] == ev.getSource()) {
                // The slot's current state in the shared static slotStates array is the starting
                // point for the search for the next free symbol in names mode.
                board.cycleForward(i, Board.slotStates[i]);
                return;
            }
        }
    }
}
