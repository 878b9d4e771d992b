/*
 * The receiver thread connects, sends the player name as its first line, then reads lines and
 * dispatches each one in handleMessage to the lobby, menu, chat, bubble or GameManager.
 * KeepAliveTask runs beside it, pinging the server and starting a new receiver after a PORT
 * redirect. stopClient only clears the flag, so the loop ends once the next line has arrived.
 */
package de.wellalix.tictactoe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.UnknownHostException;

/* Netzwerk-Client: verbindet sich mit dem Server und verarbeitet dessen Nachrichten */

public class NetworkClient implements Runnable {

	private GameScreen lobby;
	private MainMenu menu;
	private NetworkMenu networkMenu;
	private MessageBubble bubble;
	private ChatPanel chatPanel;

	private String host;
	private String name;

	/**
	 * Default server port. After a PORT message it holds the redirected port, and run treats any
	 * other value as joining a game.
	 */
	private int port = 6388;

	Socket socket;
	private InputStream input;
	private OutputStream output;
	PrintStream sender;
	private BufferedReader reader;

	Thread receiver;

	volatile boolean running = false;
	/**
	 * Set by PORT and consumed by KeepAliveTask, which then starts a new receiver.
	 */
	boolean reconnect = false;

	private boolean readingPlayers = false;

	private String[] tempPlayers;

	NetworkClient(String host, String name, MainMenu menu, GameScreen screen, NetworkMenu networkMenu, MessageBubble bubble) {

		this.host = host;
		this.name = name;

		this.menu = menu;
		this.networkMenu = networkMenu;
		this.lobby = screen;

		this.bubble = bubble;

		receiver = new Thread(this);
	}

	/**
	 * Last decimal digit of the current port; for example, 6388 gives 8.
	 */
	byte getLastPortDigit() {

		return (byte) (this.port % 10);
	}

	void startClient() {
		running = true;
		receiver.start();

		new Thread(new KeepAliveTask(this)).start();
	}

	void setBubble(MessageBubble bubble) {
		this.bubble = bubble;
	}

	void setChatPanel(ChatPanel panel) {
		this.chatPanel = panel;
	}

	void stopClient() {
		running = false;
	}

	/**
	 * sender exists only after run has connected, so sending before that throws.
	 */
	void send(String msg) {
		sender.println(msg);
	}

	public void run() {

		try {

			//Verbindung zum Server ueber Socket herstellen
			System.out.println("Client: Attempting to connect IP(" + host + ") Port(" + port + ")");
			this.socket = new Socket(host, this.port);
			System.out.println("Client: Connected IP(" + host + ") Port(" + port + ")");
			
			// A non-default port means this run follows a PORT redirect, so the network menu
			// starts the game.
			if (this.port != 6388) {
				networkMenu.startGame();
			}

			input = socket.getInputStream();
			output = socket.getOutputStream();
			sender = new PrintStream(this.output, true);
			reader = new BufferedReader(new InputStreamReader(this.input));

			sender.println(this.name);

			while (running) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				String line = reader.readLine();

				// Nach stopClient wird keine Nachricht mehr verarbeitet; null heisst, der Server hat
				// die Verbindung beendet
				if (!running)
					break;
				handleMessage(line == null ? "LOGOUT" : line);
			}

		} catch (UnknownHostException e) {
			System.out.println("UnknownHostException");
			networkMenu.showError();
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("IOException");
			networkMenu.showError();
			e.printStackTrace();
		} finally {
			if (socket != null) {
				try {
					socket.close();
					System.out.println("Client: Socket geschlossen.");
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	/**
	 * Lines are space-separated tokens with the command first. After SPIELER, lines are read as
	 * numbered player entries until an index of 8 or more closes the list.
	 */
	void handleMessage(String line) {

		String[] part = line.split(" ");

		if (readingPlayers) {
			if (tempPlayers == null)
				tempPlayers = new String[8];

			// For example, "3 Red" stores Red in slot 3 and a bare "3" clears it. "8 1 0 2"
			// applies the names, then sets slots 0 to 2 to 1, 0 and 2. Negative indices are
			// ignored.
			int index = Integer.valueOf(part[0]);

			if (index >= 8) {

				lobby.players.setNames(tempPlayers);

				for (int i = 0; i < 8 && 1 + i < part.length; i++) {
					lobby.players.setSlot(i, Integer.valueOf(part[1 + i]), false);
				}

				tempPlayers = null;

				readingPlayers = false;
			} else if (index >= 0) {
				// Zeile besteht aus einstelligem Index, Leerzeichen und Spielername
				if (part.length > 1) {
					tempPlayers[index] = line.substring(2, line.length());
				} else {
					tempPlayers[index] = null;
				}
			}

			return;
		}

		switch (part[0]) {

		case "CHAT":
			// Substring 7 skips "CHAT ", a one-digit player number and a space, so "CHAT 2 hi"
			// yields "hi" from player 2.
			chatPanel.addMessage(line.substring(7, line.length()), Integer.valueOf(part[1]));
			break;

		case "EINSTELL":
			lobby.options.setThinkTimeMs(Integer.valueOf(part[1]));
			lobby.board.setColumns(part[2]);
			lobby.board.setRows(part[3]);
			lobby.board.setWinCount(part[4]);
			break;

		case "SPIELER":
			readingPlayers = true;
			break;

		case "START":
			menu.startGame();
			break;

		case "SET_FELD":

			// Moves can arrive before the board exists, and SetFieldTask then waits for the board
			// on its own thread.
			if (GameBoard.getTiles() == null) {
				new Thread(new SetFieldTask(this, part)).start();
			}
			else {
				Tile[][] feld = GameBoard.getTiles();

				int feld_x = Integer.valueOf(part[1]);
				int feld_y = Integer.valueOf(part[2]);

				if (feld_x < 0 || feld_x >= feld.length || feld_y < 0 || feld_y >= feld[feld_x].length)
					break;

				feld[feld_x][feld_y].placeAndFlash(500, GameManager.getCurrentPlayer());
				GameManager.makeMove(feld_x, feld_y);
			}
			break;

		case "NOTIFY":
			// Substring 7 skips "NOTIFY " itself, and the notice fades after 5000 ms.
			bubble.show(line.substring(7, line.length()), null, false, 5000);
			break;

		case "LOGOUT":

			running = false;

			// Shown as persistent, so no hide is scheduled.
			bubble.show("Keine Verbindung zum Server", null, true, 0);
			break;

		case "PORT":

			this.port = Integer.valueOf(part[1]);

			// Ends this receiver loop; KeepAliveTask then sees reconnect and connects again on the
			// new port.
			running = false;
			reconnect = true;
			break;

		case "RESTART":
			GameManager.restartGame();
			bubble.show("Spiel zur\u00fcckgesetzt!", null, false, 1500);
			break;
		}
	}
}
