/*
 * Counterpart of the decrement listener for the three right arrows. Hovering swaps icons, each
 * press raises rows, columns or win count by one, and a held button repeats through
 * IncrementRepeatTimer. Unreadable fields (-1) are reset to their defaults.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

class IncrementArrowListener extends MouseAdapter
{

	final SettingsPanel panel;

	int repeatCount = 0;
	boolean pressed = false;
	boolean timerRunning = false;

	MouseEvent lastEvent;

	IncrementArrowListener(SettingsPanel panel){
		this.panel = panel;
	}

	public void mouseEntered(MouseEvent arg0){
		for(int i = 0; i < panel.rightArrows.length; i++){
			if(panel.rightArrows[i] == arg0.getSource()){
				panel.rightArrows[i].setIcon(GameWindow.loadIcon("pfeil_right_on.png"));
				return;
			}
		}

	}

	public void mouseExited(MouseEvent arg0){
		for(int i = 0; i < panel.rightArrows.length; i++){
			if(panel.rightArrows[i] == arg0.getSource()){
				panel.rightArrows[i].setIcon(GameWindow.loadIcon("pfeil_right_off.png"));
				return;
			}
		}
	}

	public void mousePressed(MouseEvent arg0){
		pressed = true;
		lastEvent = arg0;

		if(panel.rightArrows[0] == arg0.getSource()){
			// No upper limit is applied to rows or columns here; only the decrement side wraps.
			int new_rows = panel.getRows() + 1;

			if(panel.getRows() == -1) new_rows = SettingsPanel.defaultRows;
			panel.setRows("" + new_rows);

		}else if(panel.rightArrows[1] == arg0.getSource()){
			int new_columns = panel.getColumns() + 1;
			if(panel.getColumns() == -1)
				new_columns = SettingsPanel.defaultColumns;

			panel.setColumns("" + new_columns);

		}else{ // win count
			int new_winCount = panel.getWinCount();
			
			// On a fixed board the win count wraps to 1 once it equals the larger side. For
			// example, with 4 rows and 3 columns a win count of 3 becomes 4, and 4 wraps to 1. On
			// a square 4 by 4 board, 4 also wraps, while on a dynamic board it only grows.
			if(panel.config.options.isDynamicBoard() // dynamic board
					// or win count below the larger board side
					|| (new_winCount != panel.getRows() || panel.getRows() < panel.getColumns())
					&& (new_winCount != panel.getColumns() || panel.getColumns() <= panel.getRows())) {

				if(new_winCount != -1) new_winCount += 1;
				else new_winCount = SettingsPanel.defaultWinCount;
				
			} else new_winCount = 1; // reset win count
			
				
			panel.setWinCount("" + new_winCount);

		}

		// One repeat timer per listener; it clears timerRunning itself when it stops.
		if(!timerRunning){
			timerRunning = true;
			new Timer(100, new IncrementRepeatTimer(this)).start();
		}
	}

	public void mouseReleased(MouseEvent arg0){
		pressed = false;
		lastEvent = null;
	}
}
