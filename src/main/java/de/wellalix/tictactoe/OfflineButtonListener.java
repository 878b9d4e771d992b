/*
 * Swaps the offline button's icon on hover. A press slides the menu out without showing the start
 * button again, switches GameManager to offline play, makes the settings editable with names mode
 * off, refreshes the player list and starts the settings screen.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OfflineButtonListener extends MouseAdapter {

    final MainMenu menu;

    OfflineButtonListener(MainMenu menu) {
        this.menu = menu;
    }

    public void mouseEntered(MouseEvent e) {
        menu.offlineButton.setIcon(GameWindow.loadIcon("offline_on.png"));
    }

    public void mousePressed(MouseEvent e) {
        menu.animateMenuOut(false, false);
        GameManager.setOnlineMode(false);
        menu.gameScreen.setEditable(true);
        menu.gameScreen.setNamesMode(false);
        menu.gameScreen.players.refreshAll();
        menu.gameScreen.start();
    }

    public void mouseExited(MouseEvent e) {
        menu.offlineButton.setIcon(GameWindow.loadIcon("offline_off.png"));
    }

}
