/*
 * Handles the close label in the title bar: hovering swaps its icon between the on and off images,
 * and pressing disposes the window and ends the program.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

/**
 * MouseListener um die Buttons in der Titelleiste zu bedienen
 * (schließen).
 */
class CloseListener extends MouseAdapter
{
	final TitleBar owner;

	private final JFrame frame;

	CloseListener(TitleBar owner, JFrame frame)
	{
		this.owner = owner;
		this.frame = frame;
	}

	public void mouseEntered(MouseEvent e)
	{
		this.owner.closeButton.setIcon(GameWindow.loadIcon("button_close_on.png"));
	}

	public void mousePressed(MouseEvent e)
	{
		// Fenster schließen
		this.frame.dispose();
		// Exiting the JVM also stops any server or client threads that are still running, which
		// disposing the frame alone would leave alive.
		System.exit(0);
	}

	public void mouseExited(MouseEvent e)
	{
		this.owner.closeButton.setIcon(GameWindow.loadIcon("button_close_off.png"));
	}
}
