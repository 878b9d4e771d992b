package de.wellalix.tictactoe;

import javax.swing.ToolTipManager;

/** Erzeugt ein GameWindow-Objekt und setzt die ToolTipManager-Einstellungen auf sinnvolle Werte */
public class Start {

    /**
     * Tooltips appear after 500 ms, stay for 5 s and reappear at once. These are set before the
     * window is created.
     */
    public static void main(String[] args) {
        GameWindow window = new GameWindow();
        ToolTipManager manager = ToolTipManager.sharedInstance();
        manager.setReshowDelay(0);
        manager.setDismissDelay(5000);
        manager.setInitialDelay(500);
        window.createWindow();
    }

}
