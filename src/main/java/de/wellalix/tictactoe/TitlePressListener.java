package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

/**
 * Listener um die Position der Maus zu speichern, wenn die Titelleiste
 * angeklickt wird.
 */
class TitlePressListener extends MouseAdapter
{
	final TitleBar owner;

	private final JFrame frame;

	TitlePressListener(TitleBar owner, JFrame frame)
	{
		this.owner = owner;
		this.frame = frame;
	}

	public void mousePressed(MouseEvent e)
	{
		// Position der Maus innerhalb des Fensters beim Klick
		// wird gespeichert
		this.owner.dragOffsetX = e.getX();

		this.owner.dragOffsetY = e.getY();

		this.frame.requestFocusInWindow();
	}
}
