/*
 * Swaps the start button's icon on hover and ignores presses while the menu animates. The first
 * press moves the title up, the start button to y 200, and the offline and online buttons to x 203
 * at y 280 and 320. Once the settings screen is running, a press calls startGame.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import de.raltaria.Animation;

class StartButtonListener extends MouseAdapter {

    final MainMenu menu;

    StartButtonListener(MainMenu menu) {
        this.menu = menu;
    }

    public void mouseEntered(MouseEvent e) {
        menu.startButton.setIcon(GameWindow.loadIcon("start_on.png"));
    }

    public void mousePressed(MouseEvent e) {
        if (menu.animating) return;
        if (!menu.gameScreen.isRunning()) {
            Animation.moveComponents(new JLabel[] {menu.titleLabel, menu.startButton, menu.offlineButton, menu.onlineButton}, new int[] {5, 167, (510/2 - 104/2), (510/2 - 104/2)}, new int[] {10, 200, 280, 320}, 500, null);
            menu.offlineButton.setVisible(true);
            menu.onlineButton.setVisible(true);
        } else {
            menu.startGame();
        }
    }

    public void mouseExited(MouseEvent e) {
        menu.startButton.setIcon(GameWindow.loadIcon("start_off.png"));
    }

}
