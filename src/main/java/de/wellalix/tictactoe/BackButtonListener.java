/*
 * Runs the menu's back button: hovering swaps its icon, and a press steps back one level. From a
 * running settings screen it rebuilds the main menu, from a chosen network mode it returns to the
 * network buttons, and from the network menu it returns to the start button.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BackButtonListener extends MouseAdapter {

    final MainMenu menu;

    BackButtonListener(MainMenu menu) {
        this.menu = menu;
    }

    public void mouseEntered(MouseEvent e) {
        menu.backButton.setIcon(GameWindow.loadIcon("button_back_on.png"));
    }

    public void mousePressed(MouseEvent e) {
        // The old menu's components are removed and a new MainMenu is built on the same pane and
        // frame, which slides the title and start button in again.
        if (menu.gameScreen.isRunning()) {
            menu.gameScreen.stop();
            menu.networkMenu.cancel();
            menu.layeredPane.remove(menu.titleLabel);
            menu.layeredPane.remove(menu.startButton);
            menu.layeredPane.remove(menu.backButton);
            menu.layeredPane.remove(menu.offlineButton);
            menu.layeredPane.remove(menu.onlineButton);
            menu.layeredPane.remove(menu.minimizeButton);
            menu.layeredPane.remove(menu.closeButton);
            menu.layeredPane.remove(menu.backgroundLabel);
            new MainMenu(menu.layeredPane, menu.frame);
        } else if (menu.networkMenu.isMenuShown() && menu.networkMenu.getMode() > 0) {
            menu.networkMenu.showButtons();
        } else if (menu.networkMenu.isMenuShown()) {
            // 205 + 40 = 245 is where the opening slide-in leaves the start button, and y -25 puts
            // the back button above the pane, out of sight.
            menu.startButton.setLocation(167, 205 + 40);
            menu.startButton.setVisible(true);
            menu.backButton.setLocation(510 - 103, -25);
            menu.networkMenu.hideButtons();
        }
    }

    public void mouseExited(MouseEvent e) {
        menu.backButton.setIcon(GameWindow.loadIcon("button_back_off.png"));
    }

}
