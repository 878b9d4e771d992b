/*
 * Shortens the initial delay and lengthens the dismiss delay while the simple design label is
 * hovered, and resets both on exit.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

class SimpleDesignTooltipListener extends MouseAdapter {
	final OptionsPanel owner;

	SimpleDesignTooltipListener(OptionsPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// The shared manager is global, so these values reach every tooltip until the mouse leaves
		// this label.
		ToolTipManager ttm = ToolTipManager.sharedInstance();
		ttm.setReshowDelay(0);
		ttm.setDismissDelay(1000000);
		ttm.setInitialDelay(100);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		ToolTipManager ttm = ToolTipManager.sharedInstance();
		ttm.setReshowDelay(0);
		ttm.setDismissDelay(5000);
		ttm.setInitialDelay(500);
	}

}
