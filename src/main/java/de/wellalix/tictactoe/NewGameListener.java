/*
 * Forwards the button action to NetworkMenu.submit; it passes nothing that would tell it apart
 * from ResumeGameListener.
 */
package de.wellalix.tictactoe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewGameListener implements ActionListener
{
	final NetworkMenu nwMenu;
	NewGameListener(NetworkMenu nwMenu)
	{
		this.nwMenu = nwMenu;
	}

	public void actionPerformed(ActionEvent e)
	{
		nwMenu.submit();
	}
}
