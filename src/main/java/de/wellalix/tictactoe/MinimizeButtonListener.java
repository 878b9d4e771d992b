/*
 * Swaps the minimize button between its on and off icons on hover, and on a press iconifies the
 * frame, standing in for the title-bar control the undecorated window lacks.
 */
package de.wellalix.tictactoe;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MinimizeButtonListener extends MouseAdapter {

    final MainMenu menu;

    MinimizeButtonListener(MainMenu menu) {
        this.menu = menu;
    }

    public void mouseEntered(MouseEvent e) {
        menu.minimizeButton.setIcon(GameWindow.loadIcon("button_min_on.png"));
    }

    public void mousePressed(MouseEvent e) {
        menu.frame.setState(Frame.ICONIFIED);
    }

    public void mouseExited(MouseEvent e) {
        menu.minimizeButton.setIcon(GameWindow.loadIcon("button_min_off.png"));
    }

}
