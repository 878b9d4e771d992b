/*
 * Makes the search depth tooltip appear after 100 ms and stay while hovered, then restores 500 ms
 * and 5000 ms delays on exit.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

class SearchDepthTooltipListener extends MouseAdapter {
	final OptionsPanel owner;

	SearchDepthTooltipListener(OptionsPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		ToolTipManager ttm = ToolTipManager.sharedInstance();
		ttm.setReshowDelay(0);
		// A 1000000 ms dismiss delay keeps the three-line tooltip up for about 16 minutes.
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
