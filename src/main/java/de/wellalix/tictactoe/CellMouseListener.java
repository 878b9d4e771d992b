/*
 * Handles hovering over the player symbols that TurnViewer shows. Entering a symbol puts that
 * player's name and color in the status label and gives the symbol a white border. Leaving
 * restores the status text and the border that matches the game state. Both methods share
 * hoveredIndex with TurnViewer.selectPlayer, which leaves the border of the hovered symbol alone.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;

class CellMouseListener extends MouseAdapter
{
	final TurnViewer view;

	CellMouseListener(TurnViewer turnViewer)
	{
		view = turnViewer;
	}
	public void mouseEntered(MouseEvent arg0) 
	{
		int index = 0;
		// Finds which symbol fired the event by identity. If no symbol matches, index stays 0.
		for(int i = 0; i < view.symbols.length; i++)
			if(arg0.getSource() == view.symbols[i])
			{
				index = i;
				break;
			}
		view.hoveredIndex = index;
		view.statusLabel.setText(GameManager.getPlayer(index).name);
		view.statusLabel.setForeground(GameManager.getPlayer(index).color);
		view.symbols[index].setBorder(BorderFactory.createLineBorder(Color.WHITE));
	}

	public void mouseExited(MouseEvent arg0) 
	{
		// A finish result of -1 means the game is still running, 0 or more means a win, and
		// anything else means a draw.
		if(GameManager.getFinishResult() == -1)
			if(GameManager.isCurrentPlayerKi())
				view.statusLabel.setText("KI ist am Zug...");
			else
				view.statusLabel.setText("Warte auf Spieler...");
		else
			if(GameManager.getFinishResult() >= 0)
				view.statusLabel.setText("hat gewonnen!");
			else
				view.statusLabel.setText("Unentschieden!");
						
		view.statusLabel.setForeground(Color.WHITE);
		// The cyan border comes back only on the current player's symbol while the game runs.
		// Every other symbol loses its border.
		if(view.hoveredIndex == GameManager.getCurrentPlayer() && GameManager.getFinishResult() == -1)
			view.symbols[view.hoveredIndex].setBorder(BorderFactory.createLineBorder(Color.CYAN));
		else
			view.symbols[view.hoveredIndex].setBorder(null);
		// -1 tells selectPlayer that no symbol is hovered, so it may set borders and status text
		// again.
		view.hoveredIndex = -1;
	}
}
