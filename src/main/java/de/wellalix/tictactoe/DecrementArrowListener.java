/*
 * Drives the three left arrows of SettingsPanel for rows, columns and win count. Hovering swaps
 * icons, and each press lowers the matching value by one, wrapping around instead of reaching
 * zero. Holding the button repeats the press through a DecrementRepeatTimer, which reads pressed,
 * lastEvent, repeatCount and timerRunning from this listener.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

class DecrementArrowListener extends MouseAdapter
{

	final SettingsPanel panel;
	
	int repeatCount = 0;
	boolean pressed = false;
	boolean timerRunning = false;
	
	MouseEvent lastEvent;

	DecrementArrowListener(SettingsPanel panel){
		this.panel = panel;
	}
	
	public void mouseEntered(MouseEvent arg0){
		for(int i = 0; i < panel.leftArrows.length; i++){
			if(panel.leftArrows[i] == arg0.getSource()){
				panel.leftArrows[i].setIcon(GameWindow.loadIcon("pfeil_left_on.png"));
				return;
			}
		}
	}
	
	public void mouseExited(MouseEvent arg0){
		for(int i = 0; i < panel.leftArrows.length; i++){
			if(panel.leftArrows[i] == arg0.getSource()){
				panel.leftArrows[i].setIcon(GameWindow.loadIcon("pfeil_left_off.png"));
				return;
			}
		}
	}

	public void mousePressed(MouseEvent arg0){
		pressed = true;
		lastEvent = arg0;
		
		if(panel.leftArrows[0] == arg0.getSource()){
			
			int rows = panel.getRows();
			int nr;
			// Rows wrap from 1 to 99; an unreadable field (-1) is reset to the default.
			if(rows == 1) nr = 99;
			else if(rows != -1) nr = rows - 1;
			else nr = SettingsPanel.defaultRows;

			panel.setRows("" + nr);
			
			// rows was the larger side and the win count reached it
			if(rows > panel.getColumns() && panel.getWinCount() >= rows) panel.setWinCount("" + nr);
			
		}else if(panel.leftArrows[1] == arg0.getSource()){
			int columns = panel.getColumns();
			int nc;
			if(columns == 1) nc = 99;
			else if(columns != -1) nc = columns - 1;
			else nc = SettingsPanel.defaultColumns;
			
			panel.setColumns("" + nc);
			
			// Same rule as for rows: a 5-column, 4-row board with win count 5 becomes 4 columns,
			// and the win count drops to 4 with them.
			if(columns > panel.getRows() && panel.getWinCount() >= columns) panel.setWinCount("" + nc);
			
		}else{
			int nw = panel.getWinCount();
			
			// The win count wraps from 1 up to the larger board side.
			if(nw == 1){
				if(panel.getRows() >= panel.getColumns()) nw = panel.getRows();
				else nw = panel.getColumns();
			}else if(nw != -1) nw--;
			else nw =SettingsPanel.defaultWinCount;
			
			panel.setWinCount("" + nw);
			
		}
		
		// Only one repeat timer per listener; later presses while it runs reuse it.
		if(!timerRunning){
			timerRunning = true;
			new Timer(100, new DecrementRepeatTimer(this)).start();
		}
		
	}

	public void mouseReleased(MouseEvent arg0){
		pressed = false;
		lastEvent = null;
	}
}
