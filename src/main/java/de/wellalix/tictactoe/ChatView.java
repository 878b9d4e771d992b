package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * Hintergrund des Chats über dem Spielfeld: eine dunkle, durchscheinende Fläche, auf der die
 * weißen und gelben Nachrichten lesbar sind.
 */
class ChatView extends JLabel
{
	private static final long serialVersionUID = 1L;

	ChatView(ChatPanel chatPanel)
	{
		super();
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		g.setColor(new Color(0, 0, 0, 180));
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
	}
}
