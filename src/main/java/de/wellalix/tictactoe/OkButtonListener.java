/*
 * Lights the OK icon on hover and calls NetworkMenu.submit on press, which acts on the current
 * mode.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OkButtonListener extends MouseAdapter
{
	final NetworkMenu owner;

	OkButtonListener(NetworkMenu networkMenu)
	{
		owner = networkMenu;
	}
	public void mouseEntered(MouseEvent arg0) 
	{
		owner.okButton.setIcon(GameWindow.loadIcon("ok_on.png"));
	}
	
	public void mouseExited(MouseEvent arg0) 
	{
		owner.okButton.setIcon(GameWindow.loadIcon("ok_off.png"));
	}

	public void mousePressed(MouseEvent arg0) 
	{
		owner.submit();
	}
}
