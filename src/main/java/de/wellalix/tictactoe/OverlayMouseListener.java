/*
 * Clicking the overlay calls hide(2). This closes it only when show was given opener 2, as
 * showGameOver does.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OverlayMouseListener extends MouseAdapter
{
	final TurnViewer view;

	OverlayMouseListener(TurnViewer turnViewer)
	{
		view = turnViewer;
	}
	public void mousePressed(MouseEvent arg0) 
	{
		view.hide(2);
	}
}
