/*
 * Shows a hovered slot's name in the Board's shared tooltip during names mode and hides it on
 * exit; unnamed slots leave it unchanged, and normal mode ignores both events.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SlotHoverListener extends MouseAdapter{

    final Board board;

    SlotHoverListener(Board board) {
        this.board = board;
    }

    @Override
    public void mouseEntered(MouseEvent ev) {
        if (!board.namesMode)
            return;

        for (int i = 0; i < board.symbols.length; i++) {
            if (board.symbols[i] == ev.getSource()) {
                if (board.slotNames[i] == null)
                    return;

                board.tooltip.setText(board.slotNames[i]);
                // The 100 px tooltip at 10 + 56*i sits near the 40 px symbol at 38 + 56*i. Its Y
                // follows the row, e.g. 72 + 70 = 142 after animateIn.
                board.tooltip.setLocation(10 + 56 * i, board.symbols[0].getY() + 70);
                board.tooltip.setVisible(true);

                return;
            }
        }
    }

    @Override
    public void mouseExited(MouseEvent ev) {
        if (!board.namesMode)
            return;

        board.tooltip.setVisible(false);
    }
}
