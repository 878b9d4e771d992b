/*
 * Moves the frame so the pressed point stays under the cursor: a press at (40, 10) followed by a
 * drag to screen (500, 300) puts the frame at (460, 290).
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class WindowDragListener implements MouseMotionListener {

    final MainMenu menu;

    WindowDragListener(MainMenu menu) {
        this.menu = menu;
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent evt) {
        menu.frame.setLocation(evt.getXOnScreen() - menu.dragOffsetX, evt.getYOnScreen() - menu.dragOffsetY);
    }

}
