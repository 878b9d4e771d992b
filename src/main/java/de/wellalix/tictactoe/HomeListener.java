/*
 * Handles the home label in the title bar: hovering swaps its icon, and pressing returns to the
 * menu and, in online mode, ends the network session for either the host or the client.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * MouseListener um die Buttons in der Titelleiste zu bedienen
 * (Zurück zum Hauptmenü).
 */
class HomeListener extends MouseAdapter
{
	final TitleBar owner;

	HomeListener(TitleBar owner)
	{
		this.owner = owner;
	}

	public void mouseEntered(MouseEvent e)
	{
		this.owner.homeButton.setIcon(GameWindow.loadIcon("button_home_on.png"));
	}

	public void mouseExited(MouseEvent e)
	{
		this.owner.homeButton.setIcon(GameWindow.loadIcon("button_home_off.png"));
	}

	public void mousePressed(MouseEvent e)
	{
		GameManager.returnToMenu();

		if (GameManager.getOnlineMode())
		{
			if (GameManager.isHost())
			{
				// LOGOUT is sent before stopping, while the connections are still open; the host
				// sends it to all clients, and a client sends it over its own connection.
				GameManager.getMessageSender().broadcast("LOGOUT");
				GameManager.getMessageSender().stop();
			}
			else
			{
				GameManager.getClient().send("LOGOUT");
				GameManager.getClient().stopClient();
			}
		}
	}
}
