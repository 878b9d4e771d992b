/*
 * Builds the screen shown before a game: a status message, the player list, the options button and
 * panel, and the board settings, all on one JLayeredPane. start shows them and launches
 * GameRefreshTask, which calls updateStatus until the game begins or stop clears running.
 * updateStatus validates players and board settings, shows the first matching error or hint, and
 * runs a two-click confirmation for small cells through confirmArmed and confirmShown. setEditable
 * locks options, player arrows and settings together.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;

import de.raltaria.Animation;

public class GameScreen {

	/**
	 * Any message in this colour counts as an error in isErrorShown, including the confirmation
	 * prompt.
	 */
	private static final Color ERROR_COLOR = new Color(238, 0, 0);
	private static final Color INFO_COLOR = Color.DARK_GRAY;
	/**
	 * Volatile because GameRefreshTask reads it on its own thread; stop clears it to end that
	 * loop.
	 */
	volatile boolean running = false;
	JLabel optionButton;
	OptionsPanel options;
	SettingsPanel board;
	Board players;
	JLabel anchorLabel;
	private JLabel messageLabel;
	private JLayeredPane layeredPane;
	volatile boolean optionsOpen = false;
	/**
	 * Set by a confirm call on small cells; while true GameRefreshTask stops refreshing, so the
	 * prompt stays visible.
	 */
	boolean confirmArmed = false;
	private boolean confirmShown = false;

	GameScreen(JLayeredPane pane, JLabel anchor) {
		anchorLabel = anchor;
		layeredPane = pane;

		// Nachricht
		messageLabel = new JLabel();
		messageLabel.setBounds(300, 590, 200, 25);
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		messageLabel.setFont(new Font("Arial", Font.BOLD, 14));
		messageLabel.setForeground(Color.RED);
		messageLabel.setVisible(false);
		pane.add(messageLabel, new Integer(3));

		// Spielerliste
		players = new Board(pane);

		// Optionen-Button
		optionButton = new JLabel(GameWindow.loadIcon("button_option_off.png"));
		optionButton.addMouseListener(new OptionButtonListener(this));
		optionButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		optionButton.setBounds(431, 0, 25, 25);
		optionButton.setVisible(false);
		optionButton.setToolTipText("Optionen");
		pane.add(optionButton, new Integer(16));

		options = new OptionsPanel();
		options.createComponents(pane, this);

		// Spielfeldkonfiguration
		board = new SettingsPanel(pane, this, 34, 392);

		// On a host this sets the first message right away; on an online client updateStatus
		// returns at once.
		updateStatus(false);
	}

	// schaltet die Bearbeitung der Optionen, Spieler und Spielfeldeinstellungen ein oder aus
	void setEditable(boolean editable) {
		options.setEditable(editable);
		players.setArrowsEnabled(editable);
		board.setEditable(editable);
	}

	void setNamesMode(boolean enabled) {
		players.setNamesMode(enabled);
	}

	// zeigt den Spielbildschirm an und startet die regelmäßige Statusprüfung
	void start() {
		players.show();

		if (GameManager.getOnlineMode() && !GameManager.isHost()) {
			messageLabel.setText("Warten auf Server...");
			messageLabel.setForeground(Color.BLACK);
		}

		messageLabel.setVisible(true);
		Animation.moveComponent(messageLabel, 300, 490, 100, null);
		optionButton.setVisible(true);
		board.show();

		running = true;
		// The refresh thread starts only after running is true, otherwise its loop would exit on
		// the first check.
		new Thread(new GameRefreshTask(this)).start();

		if (GameManager.getOnlineMode() && GameManager.isHost())
			GameManager.getMessageSender().startStatusBroadcast();
	}

	boolean isRunning() {
		return running;
	}

	// Spiel beenden
	void stop() {
		running = false;
		options.removeComponents();
		players.removeComponents();
		board.removeFromPane();
		layeredPane.remove(messageLabel);
		layeredPane.remove(optionButton);
	}

	// zeigt eine Nachricht im Spiel an
	void showMessage(String text, Color color) {
		messageLabel.setText(text);
		messageLabel.setForeground(color);
	}

	// Spielstatus updaten und alles checken
	void updateStatus(boolean confirm) {
		// On an online client nothing is checked here, so "Warten auf Server..." stays.
		if (GameManager.getOnlineMode() && !GameManager.isHost())
			return;

		boolean minimaxPlayer = false, invalidValue = false, winCountTooLarge = false, boardTooLarge = false, boardTooNarrow = false;
		int w = 0, h = 0, wf = 0;
		Player[] playersArray = players.getPlayers();

		// gibt es einen Spieler vom Typ 3 (Minimax)?
		for (int i = 0; i < playersArray.length; i++) {
			if (playersArray[i].level == 3)
				minimaxPlayer = true;
		}

		invalidValue = board.hasInvalidValue();
		winCountTooLarge = board.winCountExceedsBoard();

		// Sizes are read only when the inputs are valid; otherwise w, h and wf stay 0, so the
		// size-based hints below cannot fire.
		if (invalidValue == false && winCountTooLarge == false) {
			w = board.getColumns();
			h = board.getRows();
			wf = board.getWinCount();

			// A cell size under 10 counts as a board too large; a cell size of 20 with 14 columns
			// gives 280, under 300, so too narrow.
			boardTooLarge = board.computeCellSize() < 10;
			boardTooNarrow = board.computeCellSize() * w < 300;

			if (!boardTooLarge && !boardTooNarrow) {
				int cellSize = board.computeCellSize();

				// At a cell size of 20 or less simple design is forced, e.g. 18; at 21 it is
				// released and the user's own choice shows again.
				if (cellSize <= 20)
					options.setSimpleDesignForced(true);
				else
					options.setSimpleDesignForced(false);
			}
		}
		if (confirm) {
			// With cell size 12 the first confirm call arms and shows the prompt; the second finds
			// confirmShown set, clears both flags, and lets the checks below decide the message.
			if (confirmShown || invalidValue || winCountTooLarge || boardTooLarge || boardTooNarrow) {
				confirmArmed = false;
				confirmShown = false;
			} else if (board.computeCellSize() <= 15) {
				confirmArmed = true;
			}
		}

		// Only the first matching case shows: input errors, then the prompt, then player problems,
		// then grey hints; an empty orange message means nothing to report.
		if (invalidValue) {
			showMessage("Ungültige Eingabe!", ERROR_COLOR);
		} else if (winCountTooLarge && !options.isDynamicBoard()) {
			showMessage("Ungültige Siegesbedingung!", ERROR_COLOR);

		} else if (boardTooLarge) {
			showMessage("Spielfeldgröße zu groß!", ERROR_COLOR);

		} else if (boardTooNarrow) {
			showMessage("Breite zu gering!", ERROR_COLOR);

			// Wirklichkeitsfrage nur, wenn keine Fehler erfasst wurden
		} else if (confirm && confirmArmed) {
			showMessage("Wirklich? Klicke noch mal.", ERROR_COLOR);
			confirmShown = true;

		} else if (players.countFilled() == 0) {
			showMessage("Es gibt keine Spieler!", ERROR_COLOR);

		} else if ((w == 3 && players.countFilled() == 8)) {
			showMessage("Breite zu gering!", ERROR_COLOR);

			// Minimax nur mit genau 2 Spielern möglich
		} else if (minimaxPlayer && (players.countFilled() != 2)) {
			showMessage("Minimax nur bei 2 Spielern!", ERROR_COLOR);

		} else if (minimaxPlayer && options.isDynamicBoard()) {
			showMessage("Minimax nicht verfügbar!", ERROR_COLOR);

		} else if (players.countFilled() == 1) {
			showMessage("(Der Spieler ist alleine)", INFO_COLOR);

		} else if (((w > 3 && h > 3) || w > 4 || h > 4) && wf <= 3 && players.countFilled() == 2) {
			showMessage("(geringe Siegesbedingung)", INFO_COLOR);
		} else if (!options.isDynamicBoard() && (wf > w || wf > h)) {
			showMessage("(hohe Siegesbedingung)", INFO_COLOR);
		} else
			showMessage("", Color.ORANGE);
	}

	// true, wenn eine rote Nachricht angezeigt wird
	boolean isErrorShown() {
		if (messageLabel.getForeground().equals(ERROR_COLOR))
			return true;
		return false;
	}

	// erstellt einen String aus den Spieleinstellungen
	String describeSettings() {
		return options.getThinkTimeText() + board.describe();
	}
}
