/*
 * Saves where the title bar was pressed, relative to the bar, as the offset WindowDragListener
 * subtracts while dragging.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DragStartListener extends MouseAdapter {

    final MainMenu menu;

    DragStartListener(MainMenu menu) {
        this.menu = menu;
    }

    public void mousePressed(MouseEvent e) {
        menu.dragOffsetX = e.getX();
        menu.dragOffsetY = e.getY();
    }

}
