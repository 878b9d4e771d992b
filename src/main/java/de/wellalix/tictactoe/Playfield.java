/*
 * Manages the scrollable board that grows as it scrolls. start registers the arrow keys, pads the
 * board, sizes the frame to a window of columns by rows tiles and starts a 30 ms timer. On each
 * tick, expandIfNeeded grows any side whose inner border is in view, and updatePreview sizes the
 * minimap. Each growth builds a new tile array four cells larger on one side. It then hands that
 * array to GameBoard, AiMoves and this class, and the new lengths to GameManager, so all of them
 * see the same board.
 */
package de.wellalix.tictactoe;

import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.Timer;

public class Playfield
{
	Tile[][] cells;
	private JFrame frame;
	private Rectangle visibleArea;
	ArrowKeyListener keys;
	BoardLabel preview;
	/**
	 * Set once at construction and never changed by growSide, so columns and rows remain the size
	 * of the visible window in tiles, used for the frame size and the minimap frame.
	 */
	int columns;	// lengthX
	int rows;	// lengthY

	boolean running = false;
	boolean helperEnabled = false;

	Playfield(JFrame frame, JLayeredPane layeredPane)
	{
		this.frame = frame;
		this.cells = GameBoard.getTiles();

		preview = new BoardLabel(this);
		preview.setLocation(10, 35);
		preview.setVisible(false);
		layeredPane.add(preview, new Integer(4));

		this.columns = GameManager.getLengthX();
		this.rows = GameManager.getLengthY();
	}

	void start()
	{
		running = true;

		keys = new ArrowKeyListener(this);
		frame.addKeyListener(keys);
		expandBoard(12);
		frame.setSize(columns * GameManager.getFieldSize() + 10,
				rows * GameManager.getFieldSize() + 35);
		frame.setLocationRelativeTo(null);
		frame.requestFocusInWindow();

		// The window area in frame coordinates; the insets of 5 and 30 match the 10 and 35 added
		// to the frame size above.
		visibleArea = new Rectangle(5, 30, frame.getWidth() - 10,
				frame.getHeight() - 35);

		new Timer(30, new PlayfieldTimerListener(this)).start();
	}

	void stop()
	{
		frame.removeKeyListener(keys);
		running = false;
	}

	final void updatePreview()
	{
		// Finds the largest j with lengthX * j <= width/3 and lengthY * j <= height/3. The loop
		// overshoots by one, then j-- backs off. For example, w = 200 and lengthX 40 gives j = 5.
		// If even 1 does not fit, j is 0: the label becomes empty and setCellSize turns 0 into 1.
		int j = 0;
		int w = frame.getWidth() / 3;
		int h = frame.getHeight() / 3;
		do {j++;}
		while (GameManager.getLengthX() * j <= w &&
				GameManager.getLengthY() * j <= h);
		j--;
		preview.setSize(GameManager.getLengthX() * j, GameManager.getLengthY() * j);
		preview.setCellSize(j);
		preview.repaint();
		preview.setVisible(true);
	}

	private void expandBoard(int k)
	{
		// Runs while i * 4 < k, so k = 12 gives 3 rounds, each adding 4 cells on every side, 12
		// per side in all.
		for (int i = 0; i * 4 < k; i++)
		{
			growSide(0);
			growSide(2);
			growSide(1);
			growSide(3);
		}
	}

	final void expandIfNeeded()
	{
		// If any tile in column 1 (rows 2 to lengthY-3) is in view, the left edge is near and gets
		// 4 more columns. The next three loops do the same for the top row, right column and
		// bottom row, reading the lengths and array as already updated by earlier growth.
		for (int i = 2; i < GameManager.getLengthY() - 2; i++)
			if (visibleArea.intersects(cells[1][i].getBounds()))
			{
				growSide(0);
				break;
			}
		for (int i = 2; i < GameManager.getLengthX() - 2; i++)
			if (visibleArea.intersects(cells[i][1].getBounds()))
			{
				growSide(1);
				break;
			}
		for (int i = 2; i < GameManager.getLengthY() - 2; i++)
			if (visibleArea.intersects(cells[GameManager.getLengthX() - 2][i].getBounds()))
			{
				growSide(2);
				break;
			}
		for (int i = 2; i < GameManager.getLengthX() - 2; i++)
			if (visibleArea.intersects(cells[i][GameManager.getLengthY() - 2].getBounds()))
			{
				growSide(3);
				break;
			}
	}

	private void growSide(int mode)	// mode: 0=left 1=up 2=right 3=down
	{
		int lx2 = GameManager.getLengthX();
		int ly2 = GameManager.getLengthY();
		// Each call grows one axis by p = 4.
		if (mode == 1 || mode == 3)
			ly2 += 4;
		else
			lx2 += 4;
		int p = 4;
		Tile[][] tiles = this.cells;
		Tile[][] tiles2 = new Tile[lx2][ly2];

		// Pass 1 copies existing tiles. For left and up they move 4 indices, so their indexX/indexY
		// fields are rewritten to the new first and second index.
		switch (mode)
		{
		case 0:	// left
		{
			for (int i = p; i < lx2; i++)
				for (int j = 0; j < ly2; j++)
				{
					tiles2[i][j] = tiles[i - p][j];
					tiles2[i][j].indexX = i;
					tiles2[i][j].indexY = j;
				}
			break;
		}
		case 1:	// up
		{
			for (int i = 0; i < lx2; i++)
				for (int j = p; j < ly2; j++)
				{
					tiles2[i][j] = tiles[i][j - p];
					tiles2[i][j].indexX = i;
					tiles2[i][j].indexY = j;
				}
			break;
		}
		case 2:	// right
		{
			// Tiles kept when growing right or down keep their indices, so their fields need no
			// rewrite.
			for (int i = 0; i < lx2 - p; i++)
				for (int j = 0; j < ly2; j++)
					tiles2[i][j] = tiles[i][j];
			break;
		}
		case 3:	// down
		{
			for (int i = 0; i < lx2; i++)
				for (int j = 0; j < ly2 - p; j++)
					tiles2[i][j] = tiles[i][j];
			break;
		}
		}

		// New tiles are placed one field size beyond their neighbour and built outward from the
		// old edge. For left, i runs from 3 down to 0 so that tiles2[i+1] is always already
		// filled; an edge tile at x = 100 with field size 50 gets new tiles at 50, 0, -50 and
		// -100.
		switch (mode)
		{
		case 0:	// left
		{
			for (int j = 0; j < ly2; j++)
				for (int i = p - 1; i >= 0; i--)
					tiles2[i][j] = new Tile(tiles2[i + 1][j].getX()
							- GameManager.getFieldSize(),
							tiles2[i + 1][j].getY(),
							i, j);
			break;
		}
		case 1:	// up
		{
			for (int i = 0; i < lx2; i++)
				for (int j = p - 1; j >= 0; j--)
					tiles2[i][j] = new Tile(tiles2[i][j + 1].getX(),
							tiles2[i][j + 1].getY()
							- GameManager.getFieldSize(),
							i, j);
			break;
		}
		case 2:	// right
		{
			for (int j = 0; j < ly2; j++)
				for (int i = lx2 - p; i < lx2; i++)
					tiles2[i][j] = new Tile(tiles2[i - 1][j].getX()
							+ GameManager.getFieldSize(),
							tiles2[i - 1][j].getY(),
							i, j);
			break;
		}
		case 3:	// down
		{
			for (int i = 0; i < lx2; i++)
				for (int j = ly2 - p; j < ly2; j++)
					tiles2[i][j] = new Tile(tiles2[i][j - 1].getX(),
							tiles2[i][j - 1].getY()
							+ GameManager.getFieldSize(),
							i, j);
			break;
		}
		}

		// GameBoard, AiMoves and this field all take tiles2 so they share one array, and
		// GameManager's lengths are raised to match it.
		GameBoard.setTilesAndFrame(tiles2, frame);
		AiMoves.setBoard(tiles2);
		this.cells = tiles2;
		GameManager.setLengthX(lx2);
		GameManager.setLengthY(ly2);
	}
}
