/*
 * Draws the minimap: a translucent gray background, each coloured tile as a cellSize square at its
 * array position, and a yellow frame for the visible window. Playfield.updatePreview sets the
 * label size and cellSize before repainting.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

class BoardLabel extends JLabel
{
	private static final long serialVersionUID = 1L;

	private int cellSize;
	final Playfield playfield;

	BoardLabel(Playfield playfield)
	{
		super();
		this.playfield = playfield;
	}

	void setCellSize(int cellSize)
	{
		// A size of zero would draw every tile as nothing, so it becomes 1; only zero is replaced.
		if (cellSize == 0)
			cellSize = 1;
		this.cellSize = cellSize;
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		Color c = new Color(220, 220, 220, 150);
		Color c2 = Color.YELLOW;

		g.setColor(c);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		for (int i = 0; i < GameManager.getLengthX(); i++)
			for (int j = 0; j < GameManager.getLengthY(); j++)
				if (playfield.cells[i][j].getColor() != null)
				{
					g.setColor(playfield.cells[i][j].getColor());
					g.fillRect(i * cellSize, j * cellSize, cellSize, cellSize);
				}

		// Finds the tile containing the point at half a field inside the top-left corner of the
		// visible area (5,30) and draws a frame from it spanning columns by rows cells. Setting i
		// and breaking leaves both loops after the first hit.
		for (int i = 0; i < GameManager.getLengthX(); i++)
			for (int j = 0; j < GameManager.getLengthY(); j++)
				if (playfield.cells[i][j].contains(5 + (GameManager.getFieldSize() / 2),
						30 + (GameManager.getFieldSize() / 2)))
				{
					g.setColor(c2);
					g.drawRect(i * cellSize, j * cellSize,
							playfield.columns * cellSize, playfield.rows * cellSize);
					i = GameManager.getLengthX();
					break;
				}
	}
}
