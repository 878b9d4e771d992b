/*
 * Gives the label's tooltip a 100 ms initial delay and a very long dismiss delay while hovered,
 * and resets to 500 ms and 5000 ms on exit.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

class DynamicBoardTooltipListener extends MouseAdapter {
	final OptionsPanel owner;

	DynamicBoardTooltipListener(OptionsPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		ToolTipManager ttm = ToolTipManager.sharedInstance();
		ttm.setReshowDelay(0);
		ttm.setDismissDelay(1000000);
		ttm.setInitialDelay(100);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Since the manager is shared, these exit values are what all other tooltips get
		// afterwards.
		ToolTipManager ttm = ToolTipManager.sharedInstance();
		ttm.setReshowDelay(0);
		ttm.setDismissDelay(5000);
		ttm.setInitialDelay(500);
	}
}
