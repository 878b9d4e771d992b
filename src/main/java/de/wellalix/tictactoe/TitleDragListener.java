package de.wellalix.tictactoe;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;

/**
 * Listener um das Fenster mit der Titelleiste zu verschieben.
 */
class TitleDragListener implements MouseMotionListener
{
	final TitleBar owner;

	private final JFrame frame;

	TitleDragListener(TitleBar owner, JFrame frame)
	{
		this.owner = owner;
		this.frame = frame;
	}

	public void mouseDragged(MouseEvent e)
	{
		// Fenster wird anhand der Mausposition auf dem Bildschirm und der
		// beim Klick gespeicherten Position verschoben
		this.frame.setLocation(e.getXOnScreen() - this.owner.dragOffsetX, e.getYOnScreen() - this.owner.dragOffsetY);
	}

	public void mouseMoved(MouseEvent arg0)
	{
	}
}
