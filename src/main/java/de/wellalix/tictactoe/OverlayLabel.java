package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * Hintergrund der Info-Anzeige: eine dunkle, durchscheinende Fläche hinter den weißen
 * Statustexten und Symbolen.
 */
class OverlayLabel extends JLabel
{
	private static final long serialVersionUID = 1L;

	OverlayLabel(TurnViewer turnViewer)
	{
		super();
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		g.setColor(new Color(0, 0, 0, 150));
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
	}
}
