package de.wellalix.tictactoe;

import java.awt.Color;

/**
 * Ein Spieler einer Partie. level ist der KI-Typ: -1 Mensch, 0 bis 2 KI (leicht, mittel, schwer),
 * 3 Minimax. points hält die Punktzahl, die GameManager liest und schreibt.
 */
public class Player {

	String symbol;
	boolean isKi;
	int level;
	String name;
	Color color;
	int points;

	/**
	 * The number is the player's place in turn order; it equals the array index, so it is not
	 * kept.
	 */
	Player(String symbol, int number, boolean isKi, int level, String name, Color color) {
		this.symbol = symbol;
		this.isKi = isKi;
		this.level = level;
		this.name = name;
		this.color = color;
	}
}
