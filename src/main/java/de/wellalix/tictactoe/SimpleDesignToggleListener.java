/*
 * Toggles the user's simple design choice on press; turning it off is refused while small cells
 * force the design.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SimpleDesignToggleListener extends MouseAdapter {
	final OptionsPanel owner;

	SimpleDesignToggleListener(OptionsPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Refreshes simpleDesignForced for the current cell size first, except on an online
		// client, where updateStatus returns early.
		owner.owner.updateStatus(false);
		if (!OptionsPanel.simpleDesign) {
			OptionsPanel.simpleDesign = true;
			owner.simpleDesignCheckbox.setText("\u2713");
		} else {
			if (!OptionsPanel.simpleDesignForced) {
				OptionsPanel.simpleDesign = false;
				owner.simpleDesignCheckbox.setText("");
			}
		}
	}
}
