/*
 * Clears the menu's animating flag when the slide started by animateMenuOut ends, so the start
 * button reacts to presses again.
 */
package de.wellalix.tictactoe;

import de.raltaria.OnFinished;

class MenuAnimationDoneCallback implements OnFinished {

    final MainMenu menu;

    MenuAnimationDoneCallback(MainMenu menu) {
        this.menu = menu;
    }

    public void onFinished() {
        menu.animating = false;
    }

}
