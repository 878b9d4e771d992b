/*
 * Handles the board's down-arrow labels. Hovering swaps between the on and off arrow images, and
 * pressing an arrow cycles that slot backward through Board.cycleBackward, passing the slot's
 * current state. Each handler finds the arrow by comparing the event source with game.downArrows
 * and ignores events from any other component.
 */
package de.wellalix.tictactoe;

import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

class ArrowIconListener extends MouseAdapter
{
	final Board game;
	
	ArrowIconListener(Board g){
		game = g;
	}
	
	public void mouseEntered(MouseEvent arg0){
		for(int i = 0; i < game.downArrows.length; i++){
			if(game.downArrows[i] == arg0.getSource()){
				game.downArrows[i].setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(Tile.class.getResource("pfeil_down_on.png"))));
				return;
			}
		}
	}
	
	public void mouseExited(MouseEvent arg0){
		for(int i = 0; i < game.downArrows.length; i++){
			if(game.downArrows[i] == arg0.getSource()){
				game.downArrows[i].setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(Tile.class.getResource("pfeil_down_off.png"))));
				return;
			}
		}
	}

	public void mousePressed(MouseEvent arg0){
		for(int i = 0; i < game.downArrows.length; i++){
			if(game.downArrows[i] == arg0.getSource()){
				game.cycleBackward(i, Board.slotStates[i]);
				return;
			}
		}
	}
}
