/*
 * Forwards the button action to NetworkMenu.submit, the same call NewGameListener makes, so the
 * two listeners behave alike.
 */
package de.wellalix.tictactoe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResumeGameListener implements ActionListener
{
	final NetworkMenu nwMenu;
	ResumeGameListener(NetworkMenu nwMenu)
	{
		this.nwMenu = nwMenu;
	}

	public void actionPerformed(ActionEvent e)
	{
		nwMenu.submit();
	}
}
