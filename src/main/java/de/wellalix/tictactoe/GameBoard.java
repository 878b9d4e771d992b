/*
 * Static hub for the board: it keeps the tile grid, window, layered pane, icons and hover state in
 * static fields that Tile and MouseOverTracker read and write directly. Before any Tile is built,
 * setLayers and loadImages must have run, because the Tile constructor uses layers, font, cursor
 * and greenBackground. setTilesAndFrame must follow before the grid loops here are used. Moves are
 * checked by findWinner, which copies tile owners into a byte grid and hands it to findWinnerIn to
 * scan the four lines through the last move. computeScores and scoreCell rate empty cells by the
 * open windows and own stones around them, and togglePoints drives the point hints and their
 * notices.
 */
package de.wellalix.tictactoe;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

class GameBoard {
	
	/**
	 * Tile backgrounds: green is the normal state and cyan the hover or flash tint; loadImages
	 * scales both to the field size.
	 */
	static ImageIcon greenBackground, cyanBackground;
	/**
	 * Per-player symbol icons indexed by player number and filled by loadImages; Tile.setState
	 * indexes them with the tile's owner, so that owner must lie in 0..playerCount-1.
	 */
	static ImageIcon[] whiteIcons, blueIcons;
	static BoardMouseListener mouseHandler = new BoardMouseListener();
	static Font font;
	/**
	 * Hand cursor shown over empty tiles; filled tiles get a null cursor.
	 */
	static Cursor cursor = new Cursor(Cursor.HAND_CURSOR);
	/**
	 * Grid indexed [x][y] with sizes GameManager.getLengthX() by getLengthY(); every loop here
	 * assumes those sizes match this array.
	 */
	static Tile[][] tiles;
	static JFrame frame;
	static JLayeredPane layers;
	private static MessageBubble notifier;
	static History history;
	/**
	 * Player whose point hints are shown on empty tiles, or -1 when none are shown.
	 */
	static int highlightedPlayer = -1;
	/**
	 * cursorEnabled is false while input is blocked, and MouseOverTracker then drops its hover
	 * tint.
	 */
	static boolean simpleGraphics, cursorEnabled = true;
	/**
	 * Grid coordinates, not pixels, of the tile currently tinted by hover, or null.
	 */
	static Point hoverPoint;
	/**
	 * Prevents a second MouseOverTracker from starting; the tracker clears it when its loop ends.
	 */
	static boolean mouseThreadRunning = false;
	
	/**
	 * Index, within the last array checked by hasWinLine, where the run that reached the win
	 * length begins; findWinnerIn reads it right after each hasWinLine call, so no other check may
	 * run in between.
	 */
	private static int winStart;
	
	static void setTilesAndFrame(Tile[][] tiles, JFrame frame) {
		
		GameBoard.tiles = tiles;
		GameBoard.frame = frame;
		
	}
	
	static void setLayers(History history, JLayeredPane layers, MessageBubble notifier) {
		
		GameBoard.layers = layers;
		GameBoard.notifier = notifier;
		GameBoard.history = history;
		
	}
	
	/**
	 * Stores the graphics mode and loads the backgrounds and per-player icons; at field size 100
	 * the symbol files are used unscaled, otherwise they are scaled to the field size.
	 */
	static void loadImages(boolean simpleGraphics) {
		
		GameBoard.simpleGraphics = simpleGraphics;
		
		if (simpleGraphics) {
			greenBackground = GameWindow.loadScaledIcon("feld_background_green_simple.png", GameManager.getFieldSize());
			cyanBackground = GameWindow.loadScaledIcon("feld_background_cyan_simple.png", GameManager.getFieldSize());
		} else {
			greenBackground = GameWindow.loadScaledIcon("feld_background_green.png", GameManager.getFieldSize());
			cyanBackground = GameWindow.loadScaledIcon("feld_background_cyan.png", GameManager.getFieldSize());
		}

		// Both arrays are sized by the player count at call time, so the player count must be set
		// before this runs.
		whiteIcons = new ImageIcon[GameManager.getPlayerCount()];
		blueIcons = new ImageIcon[GameManager.getPlayerCount()];	
		
		for (int a=0; a<GameManager.getPlayerCount(); a++) {
			if (GameManager.getFieldSize() == 100) {
				whiteIcons[a] = GameWindow.loadIcon("s_" + GameManager.getPlayerSymbol(a) + "_white.png");
				blueIcons[a] = GameWindow.loadIcon("s_" + GameManager.getPlayerSymbol(a) + "_blau.png");
			} else {
				whiteIcons[a] = GameWindow.loadScaledIcon("s_" + GameManager.getPlayerSymbol(a) + "_white.png", GameManager.getFieldSize());
				blueIcons[a] = GameWindow.loadScaledIcon("s_" + GameManager.getPlayerSymbol(a) + "_blau.png", GameManager.getFieldSize());
			}
		}
		
		// Font size steps down with the field size, e.g. a field size of 30 fails the first test
		// and gives 24 pt; 40 or more gives 36 and below 27 gives 16.
		if (GameManager.getFieldSize() >= 40)
			font = new Font("Arial", Font.PLAIN, 36);
		else if (GameManager.getFieldSize() >= 27)
			font = new Font("Arial", Font.PLAIN, 24);
		else
			font = new Font("Arial", Font.PLAIN, 16);
		
	}
	
	static Tile[][] getTiles() {
		
		return tiles;
		
	}
	
	/**
	 * Starts at most one hover-tracking thread at a time; MouseOverTracker clears the flag when
	 * its loop stops.
	 */
	static void startMouseOver() {
		if (mouseThreadRunning)
			return;
		mouseThreadRunning = true;
		new Thread(new MouseOverTracker()).start();
	}
	
	
	/**
	 * Choosing the already highlighted player hides the hints: empty tiles lose their text and the
	 * highlight returns to -1. Any other player becomes the highlighted one and the display is
	 * refreshed; a notice is shown in both cases.
	 */
	static void togglePoints(int playerIndex) {
		if (highlightedPlayer == playerIndex) {
			for (int a=0; a<GameManager.getLengthX(); a++) {
				for (int b=0; b<GameManager.getLengthY(); b++) {
					// Only empty tiles carry hint text; filled tiles show their symbol icon, so
					// their labels are left alone.
					if (tiles[a][b].getPlayer() == -1)
						tiles[a][b].label.setText("");
				}
			}
			highlightedPlayer = -1;
			notifier.show("Punktzahlen ausgeblendet", null, false, 1500);
		} else {
			notifier.show("Punkzahlen für ", GameManager.getPlayerSymbol(playerIndex), false, 1500);
			highlightedPlayer = playerIndex;
			updatePointDisplay();
		}
	}
	
	/**
	 * Same clearing as the hide branch of togglePoints, but without a notice.
	 */
	static void hidePoints() {
		for (int a=0; a<GameManager.getLengthX(); a++) {
			for (int b=0; b<GameManager.getLengthY(); b++) {
				if (tiles[a][b].getPlayer() == -1)
					tiles[a][b].label.setText("");
			}
		}
		highlightedPlayer = -1;
	}
	
	/**
	 * Does nothing while no player is highlighted; otherwise CellLabelUpdater runs later on the
	 * Swing event thread.
	 */
	static void updatePointDisplay() {
		if (highlightedPlayer == -1)
			return;
		SwingUtilities.invokeLater(new CellLabelUpdater());
	}
	
	/**
	 * The flag check makes repeated calls no-ops; only empty tiles need their cursor removed,
	 * because setPlayer already clears it on filled ones.
	 */
	static void disableCursors() {
		if (!cursorEnabled)
			return;
		cursorEnabled = false;
		for (int i=0; i<GameManager.getLengthX(); i++) {
			for (int j=0; j<GameManager.getLengthY(); j++) {
				if (tiles[i][j].player == -1)
					tiles[i][j].label.setCursor(null);
			}
		}
	}

	/**
	 * Mirror of disableCursors, giving empty tiles the hand cursor again.
	 */
	static void enableCursors() {
		if (cursorEnabled)
			return;
		cursorEnabled = true;
		for (int i=0; i<GameManager.getLengthX(); i++) {
			for (int j=0; j<GameManager.getLengthY(); j++) {
				if (tiles[i][j].player == -1)
					tiles[i][j].label.setCursor(cursor);
			}
		}
	}
	
	/**
	 * Counts tiles with no owner (-1) in the live grid; countFilled is its complement over the
	 * same grid.
	 */
	static int countEmpty() {
		int n = 0;
		for (int a=0; a<GameManager.getLengthX(); a++) {
			for (int b=0; b<GameManager.getLengthY(); b++) {
				if (tiles[a][b].getPlayer() == -1)
					n++;
			}
		}
		return n;
	}
	
	static void clearHighlights() {
		for (int a=0; a<GameManager.getLengthX(); a++) {
			for (int b=0; b<GameManager.getLengthY(); b++) {
				if (tiles[a][b].highlighted) {
					tiles[a][b].backgroundLabel.setIcon(greenBackground);
					tiles[a][b].highlighted = false;
				}
			}
		}
	}
	
	static int countOwned(int ofPlayer) {
		int n = 0;
		for (int a=0; a<GameManager.getLengthX(); a++) {
			for (int b=0; b<GameManager.getLengthY(); b++) {
				if (tiles[a][b].getPlayer() == ofPlayer)
					n++;
			}
		}
		return n;
	}
	
	static int countFilled() {
		int n = 0;
		for (int a=0; a<GameManager.getLengthX(); a++) {
			for (int b=0; b<GameManager.getLengthY(); b++) {
				if (tiles[a][b].getPlayer() != -1)
					n++;
			}
		}
		return n;
	}
	
	/**
	 * Same count as countEmpty, but over a byte snapshot such as the one findWinner builds; the
	 * snapshot must be at least getLengthX() by getLengthY().
	 */
	static int countEmptyIn(byte[][] board) {
		int n = 0;
		for (int a=0; a<GameManager.getLengthX(); a++) {
			for (int b=0; b<GameManager.getLengthY(); b++) {
				if (board[a][b] == -1)
					n++;
			}
		}
		return n;
	}
	
	/**
	 * Returns at the first empty cell, so a board with any gap answers false at once.
	 */
	static boolean isFull(byte[][] board) {
		for (int a=0; a<GameManager.getLengthX(); a++) {
			for (int b=0; b<GameManager.getLengthY(); b++) {
				if (board[a][b] == -1)
					return false;
			}
		}
		return true;
	}

	/**
	 * True only if no tile has an owner; stops at the first owned tile.
	 */
	static boolean isBoardEmpty() {
		for (int a=0; a<GameManager.getLengthX(); a++) {
			for (int b=0; b<GameManager.getLengthY(); b++) {
				if (tiles[a][b].player != -1)
					return false;
			}
		}
		return true;
	}
	
	static void announcePlayer(byte player) {
		// Defers to the Swing event thread, passing the player value on to CellRevealByValue.
		SwingUtilities.invokeLater(new CellRevealByValue(player));
	}
	
	static void announceResult(boolean winning) {
		// Also deferred to the event thread; findWinnerIn calls this once for each winning line it
		// marks.
		SwingUtilities.invokeLater(new RevealUnmarkedCells(winning));
	}
	
	/**
	 * Clears every tile's owner and winning flag; setPlayer(-1) also removes the icons and
	 * restores the hand cursor. hoverPoint and cursorEnabled are reset so the next tracker starts
	 * clean.
	 */
	static void resetBoard() {
		hoverPoint = null;
		cursorEnabled = true;
		for (int a=0; a<GameManager.getLengthX(); a++) {
			for (int b=0; b<GameManager.getLengthY(); b++) {
				tiles[a][b].setPlayer((byte) -1);
				tiles[a][b].winning = false;
			}
		}
	}

	/**
	 * Moves every tile by value pixels: side 0 shifts left, 1 up, 2 right and 3 down, and any
	 * other side leaves the board unchanged. Each move starts from the background label's
	 * position, since moveTo puts both labels at the same point.
	 */
	static void shiftBoard(int side, int value) {
		for (int a=0; a<GameManager.getLengthX(); a++) {
			for (int b=0; b<GameManager.getLengthY(); b++) {
				switch (side) {
				case 0:
					tiles[a][b].moveTo(tiles[a][b].backgroundLabel.getX()-value, tiles[a][b].backgroundLabel.getY());
					break;
				case 1:
					tiles[a][b].moveTo(tiles[a][b].backgroundLabel.getX(), tiles[a][b].backgroundLabel.getY()-value);
					break;
				case 2:
					tiles[a][b].moveTo(tiles[a][b].backgroundLabel.getX()+value, tiles[a][b].backgroundLabel.getY());
					break;
				case 3:
					tiles[a][b].moveTo(tiles[a][b].backgroundLabel.getX(), tiles[a][b].backgroundLabel.getY()+value);
					break;
				}
			}
		}
	}
	
	/**
	 * Snapshots the owners into a byte grid, so findWinnerIn can work the same way on the live
	 * board and on other byte boards.
	 */
	static int findWinner(int x, int y, boolean markWinners) {
		byte[][] fakeBoard = new byte[GameManager.getLengthX()][GameManager.getLengthY()];
		for (int z=0; z<GameManager.getLengthX(); z++) {
			for (int w=0; w<GameManager.getLengthY(); w++) {
				fakeBoard[z][w] = tiles[z][w].player;
			}
		}
		return findWinnerIn(fakeBoard, x, y, markWinners);
	}
	
	/**
	 * Checks only the four lines through (x, y): the line with fixed x, the line with fixed y and
	 * both diagonals. Returns the owner of a winning run, -2 when nobody wins and the board is
	 * full, or -1 otherwise. If several lines win, the last one checked decides the result. With
	 * markWinners set, the winning tiles of each line are marked on the live grid.
	 */
	static int findWinnerIn(byte[][] board, int x, int y, boolean markWinners) {
		byte winner = -1;
		// Collects board[x][0..lengthY-1], the line along y through the move.
		int[] row = new int[GameManager.getLengthY()];
		for (int r=0; r<GameManager.getLengthY(); r++) {
			row[r] = board[x][r];
		}
		if (hasWinLine(row)) {
			if (markWinners) {
				announceResult(true);
				for (int i=winStart; i<winStart+GameManager.getWinCondition(); i++) {
					tiles[x][i].markWinning();
				}
			}
			// winStart was set by the hasWinLine call just above and indexes into that same array.
			winner = board[x][winStart];
		}
		// Collects board[0..lengthX-1][y], the line along x through the move.
		int[] col = new int[GameManager.getLengthX()];
		for (int r=0; r<GameManager.getLengthX(); r++) {
			col[r] = board[r][y];
		}
		if (hasWinLine(col)) {
			if (markWinners) {
				announceResult(true);
				for (int i=winStart; i<winStart+GameManager.getWinCondition(); i++) {
					tiles[i][y].markWinning();
				}
			}
			winner = board[winStart][y];
		}
		// findWinner: Find diagonal starting point on this board:
		int diagonalStartX, diagonalStartY;
		// Steps back along the main diagonal by the smaller coordinate to reach the board edge,
		// e.g. (x=1, y=3) starts at (0, 2) and (x=3, y=1) starts at (2, 0).
		if (y > x) {
			diagonalStartX = 0;
			diagonalStartY = y-x;
		} else {
			diagonalStartX = x-y;
			diagonalStartY = 0;
		}
		// findWinner: Count number of fields in this diagonal:
		int d = 0;
		while (diagonalStartX + d < GameManager.getLengthX() && diagonalStartY + d < GameManager.getLengthY()) d++;
		// findWinner: Compose the actual diagonal:
		int[] d1 = new int[d];
		// d1 holds every cell from that edge start while both coordinates stay in bounds; on a 3x3
		// board that is 3 cells from (0, 0) but only 1 from (2, 0).
		for (int c=0; c<d; c++) {
			d1[c] = board[diagonalStartX + c][diagonalStartY + c];
		}
		if (hasWinLine(d1)) {
			if (markWinners) {
				announceResult(true);
				for (int i=winStart; i<winStart+GameManager.getWinCondition(); i++) {
					tiles[diagonalStartX + i][diagonalStartY + i].markWinning();
				}
			}
			winner = board[diagonalStartX + winStart][diagonalStartY + winStart];
		}
		// findWinner: Find starting point of the reverse diagonal on this board:
		if (x > GameManager.getLengthY()-1-y) {
			diagonalStartY = GameManager.getLengthY()-1;
			diagonalStartX = x-(GameManager.getLengthY()-1-y);
		} else {
			diagonalStartX = 0;
			diagonalStartY = y+x;
		}
		// findWinner: Count number of fields in this diagonal:
		d = 0;
		while (diagonalStartX + d < GameManager.getLengthX() && diagonalStartY - d >=0) d++;
		// findWinner: Compose the actual diagonal:
		int[] d2 = new int[d];
		// Steps x up and y down until either leaves the board; from (0, 2) on a 3x3 board this
		// covers (0,2), (1,1) and (2,0).
		for (int c=0; c<d; c++) {
			d2[c] = board[diagonalStartX + c][diagonalStartY - c];
		}
		if (hasWinLine(d2)) {
			if (markWinners) {
				announceResult(true);
				for (int i=winStart; i<winStart+GameManager.getWinCondition(); i++) {
					tiles[diagonalStartX + i][diagonalStartY - i].markWinning();
				}
			}
			winner = board[diagonalStartX + winStart][diagonalStartY - winStart];
		}
		// The draw value -2 is used only when no line through the move won and no empty cell
		// remains.
		if (winner == -1) {
			if (isFull(board)) winner = -2;
		}
		return winner;
	}
	
	/**
	 * Looks for a run of the same non-empty value of length getWinCondition. A change of value
	 * restarts the count and moves winStart, and empty cells (-1) never count. With win length 3,
	 * [0, 1, 1, 1] resets at index 1 and returns true at index 3 with winStart 1.
	 */
	private static boolean hasWinLine(int[] field) {
		int c = 0;
		// Starting from -1 means a leading run of empty cells causes no reset, and the count skips
		// those cells anyway.
		int p = -1;
		for (int a=0; a<field.length; a++) {
			if (p != field[a]) {
				c = 0;
				winStart = a;
			}
			if (field[a] != -1)
				c++;
			p = field[a];
			if (c == GameManager.getWinCondition()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Rates every empty tile for playerIndex; filled tiles stay null in the result. In each of the
	 * four directions it tries every window of getWinCondition cells that contains the tile and
	 * fits on the board. position counts the windows free of other players' stones, and score adds
	 * this player's stones inside those windows, each stone counted at most once per direction.
	 */
	static Candidate[][] computeScores(int playerIndex) {
		
		Candidate[][] result = new Candidate[GameManager.getLengthX()][GameManager.getLengthY()];
		
		for (int a=0; a<GameManager.getLengthX(); a++) {
			for (int b=0; b<GameManager.getLengthY(); b++) {
				if (tiles[a][b].getPlayer() == -1) {
					
					// Initialize variables:
					int position = 0, score = 0, current = 0;
					
					// Lines:
					boolean[] used = new boolean[GameManager.getWinCondition()*2-1];
					for (int h=0; h<GameManager.getWinCondition(); h++) {
						int indexX = h+a-(GameManager.getWinCondition()-1);
						if (indexX < 0)
							continue;
						if (indexX+GameManager.getWinCondition()-1 >= GameManager.getLengthX())
							continue;
						current = 0;
						position++;
						// Go through and count:
						for (int i=0; i<GameManager.getWinCondition(); i++) {
							// A window holding another player's stone cannot be completed, so it
							// takes back its position point and adds nothing to score; used flags
							// set earlier in this window remain set.
							if (tiles[indexX+i][b].getPlayer() != -1 && tiles[indexX+i][b].getPlayer() != playerIndex) {
								position--;
								current = 0;
								break;
							}
							if (!used[h+i] && tiles[indexX+i][b].getPlayer() == playerIndex) {
								current++;
								used[h+i] = true;
							}
						}
						score += current;
					}
					
					// Columns:
					used = new boolean[GameManager.getWinCondition()*2-1];
					for (int h=0; h<GameManager.getWinCondition(); h++) {
						int indexY = h+b-(GameManager.getWinCondition()-1);
						if (indexY < 0)
							continue;
						if (indexY+GameManager.getWinCondition()-1 >= GameManager.getLengthY())
							continue;
						current = 0;
						position++;
						// Go through and count:
						for (int i=0; i<GameManager.getWinCondition(); i++) {
							if (tiles[a][indexY+i].getPlayer() != -1 && tiles[a][indexY+i].getPlayer() != playerIndex) {
								position--;
								current = 0;
								break;
							}
							if (!used[h+i] && tiles[a][indexY+i].getPlayer() == playerIndex) {
								current++;
								used[h+i] = true;
							}
						}
						score += current;
					}

					// Diagonals (normal):
					used = new boolean[GameManager.getWinCondition()*2-1];
					for (int h=0; h<GameManager.getWinCondition(); h++) {
						int indexX = h+a-(GameManager.getWinCondition()-1);
						int indexY = h+b-(GameManager.getWinCondition()-1);
						if (indexY < 0) {
							continue;
						}
						if (indexY+GameManager.getWinCondition()-1 >= GameManager.getLengthY()) {
							continue;
						}
						if (indexX+GameManager.getWinCondition()-1 >= GameManager.getLengthX()) {
							continue;
						}
						if (indexX < 0) {
							continue;
						}
						position++;
						current = 0;
						// Go through and count:
						for (int i=0; i<GameManager.getWinCondition(); i++) {
							if (tiles[indexX+i][indexY+i].getPlayer() != -1 && tiles[indexX+i][indexY+i].getPlayer() != playerIndex) {
								position--;
								current = 0;
								break;
							}
							if (!used[h+i] && tiles[indexX+i][indexY+i].getPlayer() == playerIndex) {
								current++;
								used[h+i] = true;
							}
						}
						score += current;
					}

					// Diagonals (reverse):
					used = new boolean[GameManager.getWinCondition()*2-1];
					for (int h=0; h<GameManager.getWinCondition(); h++) {
						int indexX = a-h+(GameManager.getWinCondition()-1);
						int indexY = h+b-(GameManager.getWinCondition()-1);
						if (indexY < 0)
							continue;
						if (indexY+GameManager.getWinCondition()-1 >= GameManager.getLengthY())
							continue;
						if (indexX >= GameManager.getLengthX())
							continue;
						if (indexX-(GameManager.getWinCondition()-1) < 0)
							continue;
						current = 0;
						position++;
						// Go through and count:
						for (int i=0; i<GameManager.getWinCondition(); i++) {
							if (tiles[indexX-i][indexY+i].getPlayer() != -1 && tiles[indexX-i][indexY+i].getPlayer() != playerIndex) {
								position--;
								current = 0;
								break;
							}
							if (!used[h+i] && tiles[indexX-i][indexY+i].getPlayer() == playerIndex) {
								current++;
								used[h+i] = true;
							}
						}
						score += current;
					}
					
					// Add to result array:
					result[a][b] = new Candidate(position, score, tiles[a][b]);
					
				}
			}
		}
		
		// The point total is score + position summed over empty tiles and stored for this player;
		// skipping filled tiles also avoids their null entries.
		if (GameManager.isShowPoints()) {
			// Update point counter:
			int allPoints = 0;
			for (int z=0; z<GameManager.getLengthX(); z++) {
				for (int w=0; w<GameManager.getLengthY(); w++) {
					if (tiles[z][w].getPlayer() == -1)
						allPoints += result[z][w].score+result[z][w].position;
				}
			}
			GameManager.setPlayerPoints(allPoints, playerIndex);
		}
		
		return result;

	}

	/**
	 * Single-cell version of the per-tile loop in computeScores; it returns null for a filled tile
	 * and does not update the point total. Keep both in step when changing the rating.
	 */
	static Candidate scoreCell(int playerIndex, int a, int b) {
		
		if (tiles[a][b].getPlayer() != -1)
			return null;
					
		// Initialize variables:
		int position = 0, score = 0, current = 0;
		
		// Lines:
		boolean[] used = new boolean[GameManager.getWinCondition()*2-1];
		for (int h=0; h<GameManager.getWinCondition(); h++) {
			int indexX = h+a-(GameManager.getWinCondition()-1);
			if (indexX < 0)
				continue;
			if (indexX+GameManager.getWinCondition()-1 >= GameManager.getLengthX())
				continue;
			current = 0;
			position++;
			// Go through and count:
			for (int i=0; i<GameManager.getWinCondition(); i++) {
				if (tiles[indexX+i][b].getPlayer() != -1 && tiles[indexX+i][b].getPlayer() != playerIndex) {
					position--;
					current = 0;
					break;
				}
				if (!used[h+i] && tiles[indexX+i][b].getPlayer() == playerIndex) {
					current++;
					used[h+i] = true;
				}
			}
			score += current;
		}
		
		// Columns:
		used = new boolean[GameManager.getWinCondition()*2-1];
		for (int h=0; h<GameManager.getWinCondition(); h++) {
			int indexY = h+b-(GameManager.getWinCondition()-1);
			if (indexY < 0)
				continue;
			if (indexY+GameManager.getWinCondition()-1 >= GameManager.getLengthY())
				continue;
			current = 0;
			position++;
			// Go through and count:
			for (int i=0; i<GameManager.getWinCondition(); i++) {
				if (tiles[a][indexY+i].getPlayer() != -1 && tiles[a][indexY+i].getPlayer() != playerIndex) {
					position--;
					current = 0;
					break;
				}
				if (!used[h+i] && tiles[a][indexY+i].getPlayer() == playerIndex) {
					current++;
					used[h+i] = true;
				}
			}
			score += current;
		}

		// Diagonals (normal):
		used = new boolean[GameManager.getWinCondition()*2-1];
		for (int h=0; h<GameManager.getWinCondition(); h++) {
			int indexX = h+a-(GameManager.getWinCondition()-1);
			int indexY = h+b-(GameManager.getWinCondition()-1);
			if (indexY < 0)
				continue;
			if (indexY+GameManager.getWinCondition()-1 >= GameManager.getLengthY())
				continue;
			if (indexX+GameManager.getWinCondition()-1 >= GameManager.getLengthX())
				continue;
			if (indexX < 0)
				continue;
			position++;
			current = 0;
			// Go through and count:
			for (int i=0; i<GameManager.getWinCondition(); i++) {
				if (tiles[indexX+i][indexY+i].getPlayer() != -1 && tiles[indexX+i][indexY+i].getPlayer() != playerIndex) {
					position--;
					current = 0;
					break;
				}
				if (!used[h+i] && tiles[indexX+i][indexY+i].getPlayer() == playerIndex) {
					current++;
					used[h+i] = true;
				}
			}
			score += current;
		}
	
		// Diagonals (reverse):
		used = new boolean[GameManager.getWinCondition()*2-1];
		for (int h=0; h<GameManager.getWinCondition(); h++) {
			int indexX = a-h+(GameManager.getWinCondition()-1);
			int indexY = h+b-(GameManager.getWinCondition()-1);
			if (indexY < 0)
				continue;
			if (indexY+GameManager.getWinCondition()-1 >= GameManager.getLengthY())
				continue;
			if (indexX >= GameManager.getLengthX())
				continue;
			if (indexX-(GameManager.getWinCondition()-1) < 0)
				continue;
			current = 0;
			position++;
			// Go through and count:
			for (int i=0; i<GameManager.getWinCondition(); i++) {
				if (tiles[indexX-i][indexY+i].getPlayer() != -1 && tiles[indexX-i][indexY+i].getPlayer() != playerIndex) {
					position--;
					current = 0;
					break;
				}
				if (!used[h+i] && tiles[indexX-i][indexY+i].getPlayer() == playerIndex) {
					current++;
					used[h+i] = true;
				}
			}
			score += current;
		}
		
		return new Candidate(position, score, tiles[a][b]);

	}
	
}
