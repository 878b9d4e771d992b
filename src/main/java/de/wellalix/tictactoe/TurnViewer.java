/*
 * Manages the overlay showing each player's symbol in a centered row, a status line, the win
 * condition, the board size and minimax search info. A small progress label takes over while the
 * overlay is hidden and a search runs. createComponents must run first, after GameManager knows
 * the player count. selectPlayer marks the player on turn and can compute win-chance percentages.
 * show and hide use an opener code so that only the matching closer, or -1, closes the overlay.
 * While it is shown, board cursors are disabled.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;

public class TurnViewer 
{
	/**
	 * Index of the player currently marked as on turn. It stays -1 until selectPlayer first runs.
	 */
	private int selectedIndex = -1;
	/**
	 * Set by CellMouseListener to the hovered symbol, -1 when none. selectPlayer keeps its white
	 * border and status text.
	 */
	int hoveredIndex = -1;
	/**
	 * Opener code from the last effective show call, compared by hide.
	 */
	private int openedBy = -1;
	private JLayeredPane layers;
	private JFrame frame;
	private TitleBar titleBar;
	private History history;
	
	/**
	 * True from startSearch until endSearch. hide uses it to bring the progress label back.
	 */
	private boolean searching = false;
	/**
	 * Once set by startSearch it stays true, so showGameOver reports the search depth.
	 */
	private boolean minimaxUsed = false;
	
	JLabel[] symbols;
	private JLabel[] percentLabels;
	private JLabel overlay;
	JLabel statusLabel;
	private JLabel rulesLabel;
	private JLabel boardSizeLabel;
	private JLabel[] infoLabels = new JLabel[3];
	private JLabel progressLabel;
	
	TurnViewer(JLayeredPane layers, 
			JFrame frame, TitleBar titleBar, History history, 
			ChatPanel chatPanel)
	{
		this.layers = layers;
		this.frame = frame;
		this.titleBar = titleBar;
		this.history = history;
	}
	
	void createComponents()
	{
		// Array sizes follow the player count when this is called.
		symbols = new JLabel[GameManager.getPlayerCount()];
		percentLabels = new JLabel[symbols.length];
		Font font = new Font("Consolas", Font.PLAIN, 16);
		for(int i = 0; i < symbols.length; i++)
		{
			symbols[i] = new JLabel(GameWindow.loadScaledIcon("s_" + GameManager.getPlayerSymbol(i) + "_white.png", 40));
			// Centers the row: x = (width - 10 - n*40)/2 + i*40. With width 510 and 3 players that
			// gives 190, 230 and 270. y = (height - 50)/2.
			symbols[i].setBounds((frame.getWidth() - 10 - GameManager.getPlayerCount()*40)/2 + i*40,
					(frame.getHeight() - 10 - 40)/2,40,40);
			symbols[i].addMouseListener(new CellMouseListener(this));
			symbols[i].setVisible(false);
			layers.add(symbols[i], new Integer(5));
			
			percentLabels[i] = new JLabel();
			// Each percent label sits directly under its symbol, 40 px lower and 20 px high.
			percentLabels[i].setBounds((frame.getWidth() - 10 - GameManager.getPlayerCount()*40)/2 + i*40,
					(frame.getHeight() - 10 - 40)/2 + 40,40,20);
			percentLabels[i].setFont(font);
			percentLabels[i].setForeground(Color.WHITE);
			percentLabels[i].setHorizontalAlignment(SwingConstants.CENTER);
			percentLabels[i].setVisible(false);
			layers.add(percentLabels[i], new Integer(5));
		}
		
		// The overlay is on layer 4, below the symbols (5) and labels (6), so hovering over a
		// symbol still reaches CellMouseListener.
		overlay = new OverlayLabel(this);
		overlay.setBounds(5,30,frame.getWidth() - 10, frame.getHeight() - 10);
		overlay.setVisible(false);
		overlay.addMouseListener(new OverlayMouseListener(this));
		layers.add(overlay, new Integer(4));
		
		statusLabel = new JLabel();
		statusLabel.setFont(new Font("Arial",Font.BOLD,16));
		// With points shown, the status line moves 15 px lower to make room for the percent row.
		if(GameManager.isShowPoints())
			statusLabel.setBounds(5,
					(frame.getHeight() - 10 - 40)/2 + 55,
					frame.getWidth() - 10,
					30);
		else
			statusLabel.setBounds(5,
					(frame.getHeight() - 10 - 40)/2 + 40,
					frame.getWidth() - 10,
					30);
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setForeground(Color.WHITE);
		statusLabel.setVisible(false);
		layers.add(statusLabel, new Integer(6));
		
		rulesLabel = new JLabel("Gewinnbedingung = " + GameManager.getWinCondition());
		// The rules label and board size label share one bottom row, one aligned right and the
		// other left.
		rulesLabel.setBounds(5,frame.getHeight() - 35,frame.getWidth() - 10 - 10,30);
		rulesLabel.setFont(new Font("Arial",Font.BOLD,16));
		rulesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		rulesLabel.setForeground(Color.YELLOW);
		rulesLabel.setVisible(false);
		layers.add(rulesLabel, new Integer(6));

		// Three info lines sit 15 px apart from y 35. progressLabel shares the first line's spot
		// but is shown only while the overlay is hidden.
		for(int i = 0; i < 3; i++)
		{
			infoLabels[i] = new JLabel();
			infoLabels[i].setBounds(15, 35 + i*15,frame.getWidth() - 10 - 10,15);
			infoLabels[i].setFont(new Font("Arial",Font.PLAIN,12));
			infoLabels[i].setHorizontalAlignment(SwingConstants.LEFT);
			infoLabels[i].setForeground(Color.WHITE);
			infoLabels[i].setVisible(false);
			layers.add(infoLabels[i], new Integer(6));
		}
		progressLabel = new JLabel();
		progressLabel.setBounds(15, 35,frame.getWidth() - 10 - 10,15);
		progressLabel.setFont(new Font("Arial",Font.BOLD,12));
		progressLabel.setHorizontalAlignment(SwingConstants.LEFT);
		progressLabel.setForeground(Color.BLACK);
		progressLabel.setVisible(false);
		layers.add(progressLabel, new Integer(6));
		
		boardSizeLabel = new JLabel("  Spielfeld: " + GameManager.getLengthX() + "x" + GameManager.getLengthY());
		boardSizeLabel.setBounds(5,frame.getHeight() - 35,frame.getWidth() - 10 - 10,30);
		boardSizeLabel.setFont(new Font("Arial",Font.BOLD,16));
		boardSizeLabel.setHorizontalAlignment(SwingConstants.LEFT);
		boardSizeLabel.setForeground(Color.YELLOW);
		boardSizeLabel.setVisible(false);
		layers.add(boardSizeLabel, new Integer(6));
	}
	
	void selectPlayer(int index)
	{
		// The previously selected symbol goes back to its white icon. Its border is cleared unless
		// it is being hovered.
		if(selectedIndex != -1)
		{
			symbols[selectedIndex].setIcon(GameWindow.loadScaledIcon("s_" + GameManager.getPlayerSymbol(selectedIndex) + "_white.png", 40));
			if(selectedIndex != hoveredIndex)
				symbols[selectedIndex].setBorder(null);
		}
		// Skipping the hovered symbol keeps its white hover border. mouseExited sets cyan later if
		// that symbol is the current player.
		if(index != hoveredIndex)
			symbols[index].setBorder(BorderFactory.createLineBorder(Color.CYAN));
		symbols[index].setIcon(GameWindow.loadScaledIcon("s_" + GameManager.getPlayerSymbol(index) + "_blau.png", 40));
		selectedIndex = index;
		// While a symbol is hovered, the status line keeps that player's name.
		if(hoveredIndex == -1)
			if(GameManager.isCurrentPlayerKi())
				statusLabel.setText("KI ist am Zug...");
			else
				statusLabel.setText("Warte auf Spieler...");

		if(GameManager.isShowPoints())
		{
			//Gewichtung je Spieler aus Punkten, Zugabstand, eigenen Steinen und Blockierzügen
			float[] weights = new float[GameManager.getPlayerCount()];
			float weightStep = 0.2f;
			float weightHalf = 0.5f;
			float weightHalf2 = 0.5f;

			int maxCount = 0;
			// maxCount is the highest blocking-move count of all players. When it is 0, every
			// player ties with it.
			for(int i = 0; i < weights.length; i++)
			{
				int count = AiMoves.countBlockingMoves(i);
				if(count > maxCount)
					maxCount = count;
			}
			for(int i = 0; i < weights.length; i++)
			{
				weights[i] = GameManager.getPlayerPoints(i);
				int playdistance;
				// playdistance is how many turns after index player i moves. With 3 players and
				// index 2, player 0 gets 1, player 1 gets 2 and player 2 gets 0.
				if(i > index)
					playdistance = i - index;
				else
					if(i < index)
						playdistance = GameManager.getPlayerCount() - 1 - index + i + 1;
					else
						playdistance = 0;
				// stepBonus = points*(n - distance)*0.2/n. For n 3, points 10 and distance 0:
				// 10*3*0.2/3 = 2.
				float stepBonus = weights[i] * ((GameManager.getPlayerCount() - playdistance) * weightStep / GameManager.getPlayerCount());
				int totalStones = GameBoard.countFilled();
				// The stone share is 0 on an empty board, which avoids dividing by zero.
				float myStones = totalStones > 0 ? (weightHalf * weights[i])*((float) GameBoard.countOwned(i)/totalStones) : 0;
				
				float blockPenalty = 0;
				//Steigt mit steigender Anzahl der Blockierzüge
				if(maxCount == AiMoves.countBlockingMoves(i))
					blockPenalty = weightHalf * weights[i];
				else
					//wenn es mindestens einen Blockierzug gibt, gehe welche Anzahl er davon hat
					if(maxCount > 0)
						blockPenalty = weights[i] * weightHalf2 * ((float) AiMoves.countBlockingMoves(i)/maxCount);
				
				
				// Example: points 10, distance 0, 2 of 4 stones owned, at max blocks: 10 + 2 + 2.5
				// - 5 = 9.5.
				weights[i] += stepBonus + myStones;
				weights[i] -= blockPenalty;
			}
			
			float totalWeight = 0;
			for(int i = 0; i < weights.length; i++)
				totalWeight += weights[i];
			
			int maxPercent = 0;
			int[] percents = new int[GameManager.getPlayerCount()];
			for(int i = 0; i < GameManager.getPlayerCount(); i++)
			{
				// Rounded shares need not sum to 100. If the weights total 0, the share is NaN and
				// Math.round gives 0.
				percents[i] = Math.round((weights[i] / totalWeight) * 100);
				if(percents[i] > maxPercent)
					maxPercent = percents[i];
			}
			for(int i = 0; i < GameManager.getPlayerCount(); i++)
			{
				percentLabels[i].setText(percents[i] + "%");
				// Every player tied at the highest percent is shown in orange.
				if(percents[i] == maxPercent)
					percentLabels[i].setForeground(Color.ORANGE);
				else
					percentLabels[i].setForeground(Color.WHITE);
			}
		}
	}
	
	void updateBoardLabel()
	{
		boardSizeLabel.setText("  Spielfeld: " + GameManager.getLengthX() + "x" + GameManager.getLengthY());
	}

	void showGameOver()
	{
		// After a search, the info lines show only the final depth. Otherwise only the first line
		// is cleared.
		if(minimaxUsed)
		{
			infoLabels[0].setText("Suchtiefe: " + GameManager.getMinimaxDepth() + " (Minimax-Algorithmus)");
			infoLabels[1].setText("");
			infoLabels[2].setText("");
			progressLabel.setVisible(false);
		}
		else
			infoLabels[0].setText("");
		
		// -2 is a draw. Only the percent labels leave the pane, and all symbols stay.
		if(GameManager.getFinishResult() == -2)
		{
			statusLabel.setText("Unentschieden!");
			for(int i = 0; i < percentLabels.length; i++)
				layers.remove(percentLabels[i]);
			statusLabel.setBounds(5,(frame.getHeight() - 35 - 40)/2 + 50,frame.getWidth(),30);
		}
		else
		{
			// On a win, the current player is taken as the winner. All other symbols and every
			// percent label are removed until reset adds them back.
			for(int i = 0; i < symbols.length; i++)
			{
				if(i != GameManager.getCurrentPlayer())
					layers.remove(symbols[i]);
				layers.remove(percentLabels[i]);
			}
			// Centers the winner horizontally: 510/2 - 40/2 = 235 for a 510 px frame.
			symbols[GameManager.getCurrentPlayer()].setLocation(frame.getWidth()/2 - symbols[GameManager.getCurrentPlayer()].getWidth()/2, symbols[GameManager.getCurrentPlayer()].getY());
			statusLabel.setText("hat gewonnen!");
			statusLabel.setBounds(5,(frame.getHeight() - 35 - 40)/2 + 50,frame.getWidth() - 10,30);
			symbols[GameManager.getCurrentPlayer()].setBorder(null);
		}
		statusLabel.setForeground(Color.WHITE);
		// Opener 2 means only an overlay click or hide(-1) closes the game-over view.
		show(2);
	}
	
	/**
	 * Does nothing when already visible, so the first caller keeps openedBy. Visibility is
	 * read from the first symbol.
	 */
	void show(int opener)
	{
		if(isShown())
			return;
		openedBy = opener;
		
		titleBar.highlightInfo();
		
		for(int i = 0; i < symbols.length; i++)
		{
			symbols[i].setVisible(true);
			if(GameManager.isShowPoints())
				percentLabels[i].setVisible(true);
		}
		overlay.setVisible(true);
		statusLabel.setVisible(true);
		rulesLabel.setVisible(true);
		// The board size appears only on frames wider than 400 px, because it shares its row with
		// the rules label.
		if(frame.getWidth() > 400)
			boardSizeLabel.setVisible(true);
		infoLabels[0].setVisible(true);
		infoLabels[1].setVisible(true);
		infoLabels[2].setVisible(true);
		progressLabel.setVisible(false);
		// Board cursors stay off while the overlay covers the board. hide decides whether they
		// return.
		GameBoard.disableCursors();
	}
	
	/**
	 * Ignored unless closer matches the value that opened the overlay; -1 always closes it. Cursors
	 * only return on a local turn, with history at its end and the game still running (result -1).
	 */
	void hide(int closer)
	{
		if(closer != openedBy && closer != -1)
			return;
		titleBar.resetInfo();
		
		for(int i = 0; i < symbols.length; i++)
		{
			symbols[i].setVisible(false);
			// Percent labels are hidden even when they were never shown.
			percentLabels[i].setVisible(false);
		}
		overlay.setVisible(false);
		statusLabel.setVisible(false);
		rulesLabel.setVisible(false);
		infoLabels[0].setVisible(false);
		infoLabels[1].setVisible(false);
		infoLabels[2].setVisible(false);
		boardSizeLabel.setVisible(false);
		// The progress label comes back only if a search is still running and the game is not
		// over.
		if(searching && GameManager.getFinishResult() == -1)
			progressLabel.setVisible(true);
		if(GameManager.isLocalTurn() && history.isAtEnd() && GameManager.getFinishResult() == -1)
			GameBoard.enableCursors();
	}
	
	void reset()
	{
		// Puts every symbol and percent label back in the row layout and the status line in its
		// first position, then closes the overlay.
		System.out.println("TurnViewer: reset");
		for(int i = 0; i < symbols.length; i++)
		{
			// Removing before adding avoids duplicates and restores components that showGameOver
			// removed.
			layers.remove(symbols[i]);
			layers.remove(percentLabels[i]);
			symbols[i].setLocation((frame.getWidth() - 10 - GameManager.getPlayerCount()*40)/2+i*40,
					(frame.getHeight() - 10 - 40)/2);
			layers.add(symbols[i]);
			layers.add(percentLabels[i]);
		}
		if(GameManager.isShowPoints())
			statusLabel.setBounds(5,(frame.getHeight() - 10 - 40)/2 + 55,frame.getWidth() - 10,30);
		else
			statusLabel.setBounds(5,(frame.getHeight() - 10 - 40)/2 + 40,frame.getWidth() - 10,30);
		// -1 closes the overlay whoever opened it.
		hide(-1);
	}
	
	private boolean isShown()
	{
		// Visibility is read from symbol 0, so this needs createComponents and at least one
		// player.
		return symbols[0].isVisible();
	}

	/**
	 * cellcount is printed with German grouping, for example 1234567 as 1.234.567.
	 */
	void startSearch(long cellcount)
	{
		minimaxUsed = true;
		searching = true;
		infoLabels[0].setText("Minimax-Algorithmus wird verwendet! (Suchtiefe: " + GameManager.getMinimaxDepth() + ")");
		NumberFormat formatter = NumberFormat.getInstance(Locale.GERMAN);
		infoLabels[1].setText(formatter.format(cellcount) + " mögliche Spielzustände");
		infoLabels[2].setText("Bitte warten ...");
		// While the overlay is up, the progress label stays hidden. hide shows it later because
		// searching is true.
		if(!isShown())
		{
			progressLabel.setText("Minimax-Algorithmus: 0%");
			progressLabel.setVisible(true);
		}
	}
	
	void endSearch()
	{
		// Does nothing if no search was started. Otherwise it ends the search and clears the
		// waiting text.
		if(minimaxUsed)
		{
			searching = false;
			infoLabels[0].setText("Minimax-Algorithmus wird verwendet! (Suchtiefe: " + GameManager.getMinimaxDepth() + ")");
			infoLabels[1].setText("");
			infoLabels[2].setText("");
			progressLabel.setVisible(false);
		}
	}

	/**
	 * gen is shown as a percentage. Only the text changes, so visibility still follows startSearch
	 * and hide.
	 */
	void setSearchProgress(int gen)
	{
		progressLabel.setText("Minimax-Algorithmus: " + gen + "%");
	}
}
