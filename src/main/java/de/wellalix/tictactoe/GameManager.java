/*
 * Holds all game state in static fields and drives the turn cycle. Setup code fills in dimensions,
 * players and options through the setters. startGame then stores the view, history and bubble
 * references and hands the first turn to a human or the AI. Each placed symbol goes through
 * makeMove, which records it, checks for an end and advances the player index. restartGame reuses
 * the stored references, while returnToMenu drops them and reopens the menu.
 */
package de.wellalix.tictactoe;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;

public class GameManager {
	
	private static Player [] players;
	
	private static int length_x, length_y, win_cond;
	private static boolean show_points = false;
	private static int ki_wait_time = 500;
	private static int minimax_tiefe = 5;
	private static int feld_size = 100;
	private static boolean is_dynamic = false;
	private static byte n_spieler = 0;		// um herauszufinden, wer gerade dran ist; spielerzähler fängt mit 0 an
	
	/**
	 * Result of the last win check: -1 while play goes on and -2 for a draw. Any non-negative
	 * value ends the game.
	 */
	private static int finish = -1;
	private static boolean running = false;
	
	private static History history;
	private static TurnViewer views;
	private static Playfield playfield;
	
	private static boolean online_mode;
	private static boolean is_host;
	private static NetworkClient client;
	private static GameServer broadcast;
	
	private static MessageBubble bubble;
	
	private static byte own_player;
	
	private static JFrame frame;
	
	static void setLengthX(int x) {
		length_x = x;
		
		if (views != null)
			views.updateBoardLabel();
		
		System.out.println("Manager: LengthX = " + x);
	}
	
	static void setLengthY(int y) {
		length_y = y;
		
		if (views != null)
			views.updateBoardLabel();
		
		System.out.println("Manager: LengthY = " + y);
	}
	
	static void setWinCondition(int wincond) {
		win_cond = wincond;
		
		System.out.println("Manager: Gewinnbedingung = " + wincond);
	}
	
	static void setPlayers(Player[] player) {
		players = player;
		
		for (int i = 0; i < player.length; i++)
			System.out.println("Manager: Player[" + i + "] = Symbol: " + player[i].symbol + " isKi: " + player[i].isKi + " Level: " + player[i].level);
	}
	
	static boolean getOnlineMode() {
		return online_mode;
	}
	
	static void setOnlineMode(boolean b) {
		online_mode = b;
		
		System.out.println("Manager: Online-Mode = " + b);
	}
	
	static boolean isHost() {
		return is_host;
	}
	
	static void setHost(boolean b) {
		is_host = b;
	}
	
	static void setClient(NetworkClient c) {
		client = c;
	}
	
	static void setMessageSender(GameServer c) {
		broadcast = c;
	}
	
	static NetworkClient getClient() {
		return client;
	}
	
	static GameServer getMessageSender() {
		return broadcast;
	}
	
	/**
	 * Online, only the player whose index equals own_player may act. Offline, any non-AI player
	 * counts as local, so with no players set the result is true.
	 */
	static boolean isLocalTurn() {
		if (online_mode) {
			if (own_player == n_spieler) {
				return true;
			}
			return false;
		}
		else {
			return !isCurrentPlayerKi();
		}
	}
	
	static byte getLocalPlayer() {
		return own_player;
	}
	
	static void setLocalPlayer(byte player) {
		own_player = player;
	}
	
	static void setFieldSize(int size) {
		System.out.println("Manager: feld_size = " + size);
		feld_size = size;
	}
	
	static int getFieldSize() {
		return feld_size;
	}
	
	static void setShowPoints(boolean b) {
		System.out.println("Manager: show points = " + b);
		show_points = b;
	}
	
	static void setDynamicBoard(boolean b) {
		is_dynamic = b;
	}
	
	static boolean isDynamicBoard() {
		return is_dynamic;
	}
	
	static int getWinCondition() {
		return win_cond;
	}
	
	static int getLengthX() {
		return length_x;
	}
	
	static int getLengthY() {
		return length_y;
	}
	
	static boolean isGameStarted() {
		return running;
	}
	
	static boolean isShowPoints() {
		return show_points;
	}
	
	static void setMinimaxDepth(int i) {
		System.out.println("Manager: minimax_tiefe = " + i);
		minimax_tiefe = i;
	}
	
	static void updateView(int percent) {
		if (views != null)
			views.setSearchProgress(percent);
	}
	
	static int getMinimaxDepth() {
		return minimax_tiefe;
	}
	
	static String getPlayerSymbol(int spieler) {
		if (players == null)
			return null;
		
		return players[spieler].symbol;
	}
	
	/**
	 * Null arguments keep the previously stored references, which is how restartGame reuses them.
	 * The first call therefore needs a TurnViewer, and online also a bubble, since both are used
	 * below without a check.
	 */
	static void startGame(JLayeredPane layers, TurnViewer tv, History h, MessageBubble msg_bubble) {
		
		running = true;
		
		if (h != null)
			history = h;
		
		if (msg_bubble != null)
			bubble = msg_bubble;
		
		if (tv != null)
			views = tv;
		
		// Only player 0's score is computed here, and it is copied to every other player, so all
		// players start equal.
		if (show_points) {
			GameBoard.computeScores(0);
			
			for (int i = 1; i < getPlayerCount(); i++)
				players[i].points = players[0].points;
		}
		
		// A Playfield is built only when layers are passed, so restarts create no new one. It uses
		// the frame given to setFrame.
		if (is_dynamic && layers != null) {
			playfield = new Playfield(frame, layers);
			playfield.start();
		}
		
		// Cursor nur freigeben, wenn der lokale Spieler am Zug ist
		
		if (isLocalTurn())
			GameBoard.enableCursors();
		else
			GameBoard.disableCursors();
		
		if (players[n_spieler].isKi) {
			drawTurnEffect();
		}
		
		GameBoard.startMouseOver();
		
		if (getOnlineMode()) {
			bubble.show(getPlayerName(n_spieler) + " ist dran.", getPlayerSymbol(n_spieler), false, 3000);
		}
		
		views.selectPlayer(n_spieler);
	}
	
	/**
	 * Starts the current player's AI move and updates the search display. Levels 0 to 2 start a
	 * move thread after ki_wait_time with growing parameter sets. Level -1 applies those same
	 * three sets directly in green, yellow and red, without a thread. Level 3 runs the flagged
	 * mode with zero parameters, and any other level starts nothing.
	 */
	static void drawTurnEffect() {
		
		// KI level bestimmen und Zug-Effekt zeichnen
		switch (players[n_spieler].level) {
		
		case -1:
			GameBoard.clearHighlights();
			AiMoves.makeMove(new Color(0, 255, 0, 150), n_spieler, 100,
					50, 100, 50, 40, 0, 0, false);
			AiMoves.makeMove(new Color(255, 255, 0, 150), n_spieler, 100,
					90, 100, 80, 80, 0, 0, false);
			AiMoves.makeMove(new Color(255, 0, 0, 150), n_spieler, 100,
					100, 100, 100, 100, 100, 100, false);
			break;
			
		case 0:
			AiMoves.startMoveThread(ki_wait_time, n_spieler, 100,
					50, 100, 50, 40, 0, 0, false);
			break;
			
		case 1:
			AiMoves.startMoveThread(ki_wait_time, n_spieler, 100,
					90, 100, 80, 80, 0, 0, false);
			break;
			
		case 2:
			AiMoves.startMoveThread(ki_wait_time, n_spieler, 100,
					100, 100, 100, 100, 100, 100, false);
			break;
			
		case 3:
			AiMoves.startMoveThread(ki_wait_time, n_spieler, 0, 0, 0, 0, 0, 0, 0, true);
			break;
		}
		
		// The count is the number of ordered move sequences up to the depth, capped by the free
		// tiles. For example, 9 free tiles and depth 5 give 9*8*7*6*5 = 15120, while 3 free tiles
		// give 3*2*1 = 6.
		if (players[n_spieler].level == 3) {
			// Anzahl der zu durchsuchenden Zugfolgen bis zur Minimax-Tiefe
			int free = GameBoard.countEmpty();
			long moves = 1;
			
			for (int i = 0; i < getMinimaxDepth(); i++) {
				if (i >= free)
					break;
				
				moves *= (free - i);
			}
			
			views.startSearch(moves);
		}
		else {
			views.endSearch();
		}
	}
	
	/**
	 * The tile must already hold the symbol, as NetworkClient places it before calling here.
	 * History and the point display are updated before the finish check, so a call after the game
	 * has ended is still recorded but changes nothing else.
	 */
	static void makeMove(int feld_x, int feld_y) {
		
		history.push(GameBoard.getTiles()[feld_x][feld_y], n_spieler);
		
		GameBoard.clearHighlights();
		GameBoard.updatePointDisplay();
		
		if (finish != -1)
			return;
		
		if (show_points) {
			for (int i = 0; i < getPlayerCount(); i++)
				GameBoard.computeScores(i);
		}
		
		finish = GameBoard.findWinner(feld_x, feld_y, true);
		
		if (finish != -1) {
			System.out.println("Manager: finish = " + finish);
			GameBoard.disableCursors();
		}
		
		if (finish >= 0) {
			views.showGameOver();
		}
		else if (finish == -2) {
			GameBoard.announceResult(true);
			// Unentschieden
			
			views.showGameOver();
		}
		else {
			
			GameBoard.announceResult(true);
			
			// The search display is ended before the index changes, because this check refers to
			// the player who just moved.
			if (players[n_spieler].level == 3) {
				views.endSearch();
			}
			
			// neuer spieler, neue runde
			if (n_spieler < players.length - 1)
				n_spieler++;
			else
				n_spieler = 0;
			
			// The index has wrapped after the last player; with three players, 2 is followed by 0.
			views.selectPlayer(n_spieler);
			
			System.out.println("Manager: Turn changes to " + n_spieler + " (" + players[n_spieler].symbol + ")");
			
			// Ist der neue Spieler ein Comp, KI-Zug ausführen und Cursor sperren
			if (players[n_spieler].isKi) {
				// For an AI player the cursors are locked right after its move starts. The
				// local-turn check below then locks them again offline, or decides online by
				// own_player.
				drawTurnEffect();
				GameBoard.disableCursors();
			}
			
			// Cursor nur freigeben, wenn der lokale Spieler am Zug ist
			if (isLocalTurn()) {
				GameBoard.announcePlayer(n_spieler);
				GameBoard.enableCursors();
			}
			else {
				GameBoard.disableCursors();
			}
			
			if (getOnlineMode()) {
				bubble.show(getPlayerName(n_spieler) + " ist dran.", getPlayerSymbol(n_spieler), false, 3000);
			}
		}
	}
	
	static byte getCurrentPlayer() {
		return n_spieler;
	}
	
	static Player getPlayer(int player) {
		return players[player];
	}
	
	static String getPlayerName(int player) {
		return players[player].name;
	}
	
	static int getFinishResult() {
		return finish;
	}
	
	static boolean isCurrentPlayerKi() {
		if (players == null)
			return false;
		
		return players[n_spieler].isKi;
	}
	
	static void setPlayerPoints(int punkte, int player) {
		players[player].points = punkte;
	}
	
	static int getPlayerPoints(int player) {
		return players[player].points;
	}
	
	static int getPlayerCount() {
		return players.length;
	}
	
	static void showInfo() {
		views.show(1);
	}
	
	static void hideInfo() {
		views.hide(1);
	}
	
	static void setFrame(JFrame frame) {
		GameManager.frame = frame;
	}
	
	/**
	 * Resets turn, result and AI delay, drops players, views and bubble, stops any Playfield,
	 * disposes the frame and reopens the menu. Board size, options, history and network fields
	 * keep their values.
	 */
	static void returnToMenu() {
		
		running = false;
		
		ki_wait_time = 500;
		
		n_spieler = 0;
		finish = -1;
		
		views = null;
		players = null;
		
		bubble = null;
		
		if (playfield != null)
			playfield.stop();
		
		playfield = null;
		
		frame.dispose();
		
		GameBoard.hidePoints();
		
		Start.main(new String[0]);
	}
	
	/**
	 * Clears the board, views and history, then restarts through startGame with null arguments, so
	 * the stored references are reused and no new Playfield is built.
	 */
	static void restartGame() {
		n_spieler = 0;
		finish = -1;
		
		GameBoard.resetBoard();
		views.reset();
		history.reset();
		
		startGame(null, null, null, null);
		GameBoard.updatePointDisplay();
		
		System.out.println("Manager: Game restarted.");
	}
	
	/**
	 * Switches between 0 and 500 ms. Any other value set through setKiWaitTime becomes 0.
	 */
	static void toggleKiWaitTime() {
		if (ki_wait_time == 0)
			ki_wait_time = 500;
		else
			ki_wait_time = 0;
	}
	
	static void setKiWaitTime(int wait) {
		System.out.println("Manager: ki_wait_time = " + wait);
		ki_wait_time = wait;
	}
	
	static int getKiWaitTime() {
		return ki_wait_time;
	}

}
