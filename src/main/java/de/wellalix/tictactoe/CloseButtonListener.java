/*
 * Swaps the close button between its on and off icons on hover, and on a press disposes the frame
 * and ends the JVM with status 0.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CloseButtonListener extends MouseAdapter {

    final MainMenu menu;

    CloseButtonListener(MainMenu menu) {
        this.menu = menu;
    }

    public void mouseEntered(MouseEvent e) {
        menu.closeButton.setIcon(GameWindow.loadIcon("button_close_on.png"));
    }

    public void mousePressed(MouseEvent e) {
        menu.frame.dispose();
        System.exit(0);
    }

    public void mouseExited(MouseEvent e) {
        menu.closeButton.setIcon(GameWindow.loadIcon("button_close_off.png"));
    }

}
