/*
 * Speeds up and prolongs tooltips while the mouse is over the attached label, then restores
 * slower, shorter timing when the mouse leaves.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

class AdvantageTooltipListener extends MouseAdapter{
	
	final OptionsPanel owner;
	
	AdvantageTooltipListener(OptionsPanel owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		// The shared manager is global, so these delays hold for every tooltip in the application
		// until the next exit.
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
