/*
 * Polling loop, run on its own thread from GameBoard.startMouseOver, that tints the empty tile
 * under the mouse cyan. Every 50 ms it reads the pointer, converts it to frame coordinates, and
 * moves GameBoard.hoverPoint and its tint along with it. The tint is dropped when cursors are
 * disabled, when the pointer leaves the board area, or when it rests on a filled tile. The loop
 * stops once the game is no longer started or the finish result is not -1, and then it clears
 * mouseThreadRunning.
 */
package de.wellalix.tictactoe;

import java.awt.MouseInfo;
import java.awt.Point;

import javax.swing.SwingUtilities;

class MouseOverTracker implements Runnable {
	
	@Override
	public void run() {
		GameBoard.hoverPoint = null;
		System.out.println("MouseOver: started.");
		while (GameManager.isGameStarted() && GameManager.getFinishResult() == -1) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			if (!GameBoard.cursorEnabled) {
				if (GameBoard.hoverPoint != null) {
					GameBoard.tiles[GameBoard.hoverPoint.x][GameBoard.hoverPoint.y].resetBackground();
					GameBoard.hoverPoint = null;
				}
				continue;
			}
			Point p = MouseInfo.getPointerInfo().getLocation();
			SwingUtilities.convertPointFromScreen(p, GameBoard.frame);
			// The board area is tested against fixed offsets of 5 and 30 pixels plus the grid size
			// in pixels, e.g. a 3x3 grid of 100-pixel fields spans x 5..305 and y 30..330.
			if (p.x < 5 || p.y < 30 || p.x > GameManager.getLengthX()*GameManager.getFieldSize()+5 || p.y > GameManager.getLengthY()*GameManager.getFieldSize()+30) {
				if (GameBoard.hoverPoint != null) {
					GameBoard.tiles[GameBoard.hoverPoint.x][GameBoard.hoverPoint.y].resetBackground();
					GameBoard.hoverPoint = null;
				}
				continue;
			}
			for (int a=0; a<GameManager.getLengthX(); a++) {
				for (int b=0; b<GameManager.getLengthY(); b++) {
					if (GameBoard.tiles[a][b].contains(p.x, p.y)) {
						if (GameBoard.tiles[a][b].player == -1) {
							if (GameBoard.hoverPoint == null) {
								GameBoard.hoverPoint = new Point(a, b);
								GameBoard.tiles[GameBoard.hoverPoint.x][GameBoard.hoverPoint.y].highlightBackground();
							} else if (GameBoard.hoverPoint.x != a || GameBoard.hoverPoint.y != b) {
								GameBoard.tiles[GameBoard.hoverPoint.x][GameBoard.hoverPoint.y].resetBackground();
								GameBoard.hoverPoint = new Point(a, b);
								GameBoard.tiles[GameBoard.hoverPoint.x][GameBoard.hoverPoint.y].highlightBackground();
							}
						} else {
							if (GameBoard.hoverPoint != null) {
								GameBoard.tiles[GameBoard.hoverPoint.x][GameBoard.hoverPoint.y].resetBackground();
								GameBoard.hoverPoint = null;
							}
						}
						// Setting a past the last column also ends the outer loop, so only the
						// first matching tile is used.
						a = GameManager.getLengthX();
						break;
					}
				}
			}
		}
		System.out.println("MouseOver: stopped.");
		GameBoard.mouseThreadRunning = false;
	}
	
}
