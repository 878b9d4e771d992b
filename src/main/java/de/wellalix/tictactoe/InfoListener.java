package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * MouseListener um die Buttons in der Titelleiste zu bedienen
 * (Informationen).
 */
class InfoListener extends MouseAdapter
{
	final TitleBar owner;

	InfoListener(TitleBar owner)
	{
		this.owner = owner;
	}

	public void mouseEntered(MouseEvent e)
	{
		if (this.owner.infoEnabled) GameManager.showInfo();
	}

	public void mouseExited(MouseEvent e)
	{
		if (this.owner.infoEnabled) GameManager.hideInfo();
	}
}
