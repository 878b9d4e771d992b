package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * MouseListener um die Buttons in der Titelleiste zu bedienen
 * (zurücksetzen).
 */
class RestartListener extends MouseAdapter
{
	final TitleBar owner;

	RestartListener(TitleBar owner)
	{
		this.owner = owner;
	}

	public void mouseEntered(MouseEvent e)
	{
		// Mausbild leuchtet
		this.owner.restartButton.setIcon(GameWindow.loadIcon("button_restart_on.png"));
	}

	public void mouseExited(MouseEvent e)
	{
		// Mausbild nicht mehr leuchtend
		this.owner.restartButton.setIcon(GameWindow.loadIcon("button_restart_off.png"));
	}

	public void mousePressed(MouseEvent e)
	{
		// sichtbarer Chat wird ausgeblendet
		if (this.owner.chat != null && this.owner.chat.isChatVisible()) this.owner.chat.toggleChat();

		// zurücksetzen online...
		if (GameManager.getOnlineMode() && GameManager.isHost())
		{
			GameManager.restartGame();
			this.owner.messenger.show("Spiel zurückgesetzt!", null, false, 1500);
			GameManager.getMessageSender().broadcast("RESTART");
		}

		// ...oder lokal
		else if (!GameManager.getOnlineMode())
		{
			GameManager.restartGame();
			this.owner.messenger.show("Spiel zurückgesetzt!", null, false, 1500);
		}
	}
}
