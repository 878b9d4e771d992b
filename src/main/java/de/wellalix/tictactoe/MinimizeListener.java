/*
 * Handles the minimize label in the title bar: hovering swaps its icon between the on and off
 * images, and pressing iconifies the window.
 */
package de.wellalix.tictactoe;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

/**
 * MouseListener um die Buttons in der Titelleiste zu bedienen
 * (minimieren).
 */
class MinimizeListener extends MouseAdapter
{
	final TitleBar owner;

	private final JFrame frame;

	MinimizeListener(TitleBar owner, JFrame frame)
	{
		this.owner = owner;
		this.frame = frame;
	}

	public void mouseEntered(MouseEvent e)
	{
		this.owner.minimizeButton.setIcon(GameWindow.loadIcon("button_min_on.png"));
	}

	/**
	 * Iconifying only minimizes the window; unlike the close label, it leaves the frame and its
	 * threads running.
	 */
	public void mousePressed(MouseEvent e)
	{
		// Fenster minimieren
		this.frame.setState(Frame.ICONIFIED);
	}

	public void mouseExited(MouseEvent e)
	{
		this.owner.minimizeButton.setIcon(GameWindow.loadIcon("button_min_off.png"));
	}
}
