/*
 * One board cell, drawn as two stacked JLabels in GameBoard.layers: a background at layer 2 for
 * green, cyan or tinted fills, and a symbol label at layer 3 that also receives mouse clicks. The
 * owner byte (-1 for empty) drives setState, which picks the symbol icon, the colour and the
 * enabled flag. setPlayer and placeAndFlash set the owner first, because setState indexes the icon
 * arrays by it.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class Tile {

	static final int STATE_NONE = -1;
	static final int STATE_WHITE = 0;
	static final int STATE_BLUE = 1;
	static final int STATE_RED = 2;
	static final int STATE_YELLOW = 3;
	/**
	 * Grid coordinates of this tile, separate from its pixel position, which lives in
	 * backgroundLabel.
	 */
	int indexX, indexY;
	private Color color;
	JLabel label, backgroundLabel;
	byte player = -1;
	private boolean enabled = true;
	boolean winning = false, highlighted = false;
	
	/**
	 * x and y are pixel bounds; GameBoard.layers, font, cursor and greenBackground must already be
	 * set.
	 */
	Tile(int x, int y, int indexX, int indexY) {

		this.label = new JLabel();
		label.setBounds(x, y, GameManager.getFieldSize(), GameManager.getFieldSize());
		label.setFont(GameBoard.font);
		label.setCursor(GameBoard.cursor);
		label.addMouseListener(GameBoard.mouseHandler);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		GameBoard.layers.add(label, new Integer(3));
		
		this.backgroundLabel = new JLabel(GameBoard.greenBackground);
		backgroundLabel.setBounds(x, y, GameManager.getFieldSize(), GameManager.getFieldSize());
		GameBoard.layers.add(backgroundLabel, new Integer(2));

		this.indexX = indexX;
		this.indexY = indexY;
	}
	
	final boolean isEnabled() {
		return enabled;
	}
	
	final void moveTo(int x, int y) {
		backgroundLabel.setLocation(x, y);
		label.setLocation(x, y);
	}
	
	final void highlightBackground() {
		backgroundLabel.setIcon(GameBoard.cyanBackground);
	}
	
	final void resetBackground() {
		backgroundLabel.setIcon(GameBoard.greenBackground);
	}
	
	/**
	 * Winning symbols turn red when GameManager.isCurrentPlayerKi() is true at marking time and
	 * yellow otherwise; setState loads either icon from file on each call.
	 */
	final void markWinning() {
		winning = true;
		if (GameManager.isCurrentPlayerKi())
			setState(STATE_RED);
		else
			setState(STATE_YELLOW);
	}
	
	byte getPlayer() {
		return player;
	}
	
	Rectangle getBounds() {
		return backgroundLabel.getBounds();
	}
	
	/**
	 * Edges are inclusive, so a point on the border between two tiles matches both, and
	 * MouseOverTracker takes the first tile found.
	 */
	boolean contains(int x, int y) {
		if (getX() <= x && getX()+GameManager.getFieldSize() >= x && getY() <= y && getY()+GameManager.getFieldSize() >= y)
			return true;
		else
			return false;
	}
	
	int getX() {
		return backgroundLabel.getX();
	}
	
	int getY() {
		return backgroundLabel.getY();
	}
	
	Color getColor() {
		return color;
	}
	
	/**
	 * Every state except STATE_NONE clears the hint text first. STATE_WHITE and STATE_BLUE index
	 * the per-player icon arrays by player, so player must lie in 0..playerCount-1.
	 */
	void setState(int state) {
		if (state != STATE_NONE)
			label.setText("");
		switch (state) {
		case STATE_NONE:
			label.setIcon(null);
			color = null;
			enabled = false;
			break;
		case STATE_WHITE:
			label.setIcon(GameBoard.whiteIcons[player]);
			color = Color.WHITE;
			enabled = true;
			break;
		case STATE_BLUE:
			label.setIcon(GameBoard.blueIcons[player]);
			color = Color.BLUE;
			enabled = false;
			break;
		case STATE_RED:
			label.setIcon(GameWindow.loadScaledIcon("s_" + GameManager.getPlayerSymbol(player) + "_red.png", GameManager.getFieldSize()));
			color = Color.RED;
			enabled = false;
			break;
		case STATE_YELLOW:
			label.setIcon(GameWindow.loadScaledIcon("s_" + GameManager.getPlayerSymbol(player) + "_yellow.png", GameManager.getFieldSize()));
			color = Color.YELLOW;
			enabled = false;
			break;
		}
	}

	void setPlayer(byte player) {
		this.player = player;
		if (player == -1) {
			setState(STATE_NONE);
			label.setCursor(GameBoard.cursor);
		} else {
			setState(STATE_WHITE);
			label.setCursor(null);
		}
	}
	
	/**
	 * Works like setPlayer but also starts a FlashTask thread that tints the background for delay
	 * milliseconds; for -1 the hand cursor is not restored here.
	 */
	void placeAndFlash(int delay, byte player) {
		this.player = player;
		if (player != -1) {
			setState(STATE_WHITE);
			label.setCursor(null);
		} else
			setState(STATE_NONE);
		new Thread(new FlashTask(this, delay)).start();
	}
	
	/**
	 * Sets highlighted so that GameBoard.clearHighlights later restores the green background; the
	 * tinted icon is built anew on each call.
	 */
	void setHighlight(Color color) {
		highlighted = true;
		if (GameBoard.simpleGraphics)
			backgroundLabel.setIcon(GameWindow.loadTintedIcon("feld_background_green_simple.png", GameManager.getFieldSize(), color));
		else
			backgroundLabel.setIcon(GameWindow.loadTintedIcon("feld_background_green.png", GameManager.getFieldSize(), color));
	}
	
}
