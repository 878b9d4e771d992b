/*
 * Builds the frame drawn around the board on the given layered pane: corner images, border strips
 * along every side, five 25-pixel icon buttons at the right end of a 30-pixel title strip, and a
 * title label used to drag the window. Every position is computed from the column count, row count
 * and field size read from GameManager, so the layout fits only the board that is current at
 * construction. The listeners created here read back the drag offsets, the button labels,
 * infoEnabled, the messenger and the chat.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

/**
 * Enthält verschiedene Elemente der Titelleiste: Buttons, Titel und Ränder des
 * Fensters.
 */
public class TitleBar
{
	/**
	 * Together with dragOffsetY, holds the mouse position inside the title label at the last
	 * press. TitlePressListener writes both values and TitleDragListener subtracts them, so the
	 * window keeps the point where it was grabbed while it moves.
	 */
	int dragOffsetX;

	int dragOffsetY;

	private JLabel topLeftCorner;

	private JLabel bottomLeftCorner;

	private JLabel topRightCorner;

	private JLabel bottomRightCorner;

	JLabel minimizeButton;

	JLabel closeButton;

	private JLabel infoButton;

	JLabel homeButton;

	JLabel restartButton;

	private JLabel[] verticalBorders;

	private JLabel[] horizontalBorders;

	private JLabel titleLabel;

	/**
	 * Read by InfoListener; while it is false, hovering over the info label neither shows nor
	 * hides the info.
	 */
	boolean infoEnabled = true;

	/**
	 * Used by RestartListener to show the reset message.
	 */
	MessageBubble messenger;

	/**
	 * Stays null until setChat is called; RestartListener checks for null before hiding a visible
	 * chat.
	 */
	ChatPanel chat;

	/**
	 * Konstruktor
	 * 
	 * @param layer
	 *            Layer der EbeneGUI in der die Titelelemente angezeigt werden
	 * @param frame
	 *            Zugriff auf das Gesamtfenster
	 * @param messenger
	 *            Klasse, die beim RestartListener Nachrichtenfunktion bietet
	 * @param restartEnabled
	 *            Angabe, ob der RestartButton aktiviert werden soll
	 */
	public TitleBar(JLayeredPane layer, JFrame frame, MessageBubble messenger, boolean restartEnabled)
	{
		// Layer for the corner images: 1 by default, or 6 for a dynamic board, which is the same
		// layer as the border strips.
		int depth = 1;

		this.messenger = messenger;

		if (GameManager.isDynamicBoard()) depth = 6;

		// Ecken werden mit Icons angelegt und dem (übergebenen) Layer
		// hinzugefügt
		this.topLeftCorner = new JLabel(GameWindow.loadIcon("rand_links_oben.png"));
		this.topLeftCorner.setBounds(0, 0, 105, 130);
		layer.add(this.topLeftCorner, new Integer(depth));

		this.bottomLeftCorner = new JLabel(GameWindow.loadIcon("rand_links_unten.png"));
		// The bottom corners start one field height above the bottom border; with 3 rows of 100
		// pixels this gives y = 300 + 30 - 100 = 230, and with a height of 105 they end at 335.
		this.bottomLeftCorner.setBounds(0, GameManager.getLengthY() * GameManager.getFieldSize() + 30 - GameManager.getFieldSize(), 105, 105);
		layer.add(this.bottomLeftCorner, new Integer(depth));

		this.topRightCorner = new JLabel(GameWindow.loadIcon("rand_rechts_oben.png"));
		// With 3 columns of 100 pixels, the right corners start at 300 + 5 - 100 = 205 and, being
		// 105 wide, end at 310, the outer edge of the right border.
		this.topRightCorner.setBounds(GameManager.getLengthX() * GameManager.getFieldSize() + 5 - GameManager.getFieldSize(), 0, 105, 130);
		layer.add(this.topRightCorner, new Integer(depth));

		this.bottomRightCorner = new JLabel(GameWindow.loadIcon("rand_rechts_unten.png"));
		this.bottomRightCorner.setBounds(GameManager.getLengthX() * GameManager.getFieldSize() + 5 - GameManager.getFieldSize(), GameManager.getLengthY()
				* GameManager.getFieldSize() + 30 - GameManager.getFieldSize(), GameManager.getFieldSize() + 5, GameManager.getFieldSize() + 5);
		layer.add(this.bottomRightCorner, new Integer(depth));

		// Ränder werden mit Icon angelegt
		this.verticalBorders = new JLabel[GameManager.getLengthY() * 2];
		// Each array has room for two sides, with one strip per row or column on each side.
		this.horizontalBorders = new JLabel[GameManager.getLengthX() * 2];


		// Bilder für linke, obere, rechte und untere Ränder
		ImageIcon bottomBorderIcon = GameWindow.loadIcon("rand_horizontal.png");
		ImageIcon verticalBorderIcon = GameWindow.loadIcon("rand_vertikal.png");
		ImageIcon topBorderIcon = GameWindow.loadIcon("rand_horizontal_dick.png");

		// Indices in the first half place strips on the left edge at x 0, and indices in the
		// second half place them on the right edge. Each strip is 100 pixels tall and starts below
		// the 30-pixel title strip, stepping down by a fixed 100 pixels per row.
		for (int i = 0; i < this.verticalBorders.length; i++)
		{
			// linke vertikale ränder werden gefüllt
			if (i < this.verticalBorders.length / 2)
			{
				this.verticalBorders[i] = new JLabel(verticalBorderIcon);
				this.verticalBorders[i].setBounds(0, i * 100 + 30, 5, 100);
				layer.add(this.verticalBorders[i], new Integer(6));
			}
			else
			// rechte ränder werden gefüllt
			{
				this.verticalBorders[i - this.verticalBorders.length / 2] = new JLabel(verticalBorderIcon);
				// The right strips sit just past the board: 3 columns of 100 pixels give x = 305.
				this.verticalBorders[i - this.verticalBorders.length / 2].setBounds(GameManager.getLengthX() * GameManager.getFieldSize() + 5, (i - this.verticalBorders.length / 2)
						* 100 + 30, 5, 100);
				layer.add(this.verticalBorders[i - this.verticalBorders.length / 2], new Integer(6));
			}
		}

		// Top strips use the thick image and are 30 pixels high, so they fill the title strip.
		// Bottom strips are 5 pixels high at y = rows × field size + 30, which is 330 for 3 rows
		// of 100, and they step by the field size rather than a fixed 100.
		for (int i = 0; i < this.horizontalBorders.length; i++)
		{
			if (i < this.horizontalBorders.length / 2)
			{
				// obere ränder werden gefüllt
				this.horizontalBorders[i] = new JLabel(topBorderIcon);
				this.horizontalBorders[i].setBounds(i * 100 + 5, 0, 100, 30);
				layer.add(this.horizontalBorders[i], new Integer(6));
			}
			else
			{
				// untere ränder werden gefüllt
				this.horizontalBorders[i - this.horizontalBorders.length / 2] = new JLabel(bottomBorderIcon);
				this.horizontalBorders[i - this.horizontalBorders.length / 2].setBounds((i - this.horizontalBorders.length / 2) * GameManager.getFieldSize() + 5, GameManager.getLengthY()
						* GameManager.getFieldSize() + 30, 100, 5);
				layer.add(this.horizontalBorders[i - this.horizontalBorders.length / 2], new Integer(6));
			}
		}

		// Nun werden die Buttons angelegt (Buttons/Labels mit Icons),
		// mit Listeners zur mausgesteuerten Bildänderung und
		// mit Listeners für Mausklicks

		// (minimieren)
		this.minimizeButton = new JLabel(GameWindow.loadIcon("button_min_off.png"));
		// Buttons are placed leftwards from the right edge. On a board 300 pixels wide, close sits
		// at 280, minimize at 255, home at 210, restart at 185 and info at 160, each 25 pixels
		// square.
		this.minimizeButton.setBounds(GameManager.getLengthX() * GameManager.getFieldSize() + 5 - 50, 0, 25, 25);
		this.minimizeButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.minimizeButton.addMouseListener(new MinimizeListener(this, frame));
		this.minimizeButton.setToolTipText("minimieren");
		// Layer 12 places the buttons above the title label on layer 7, which spans the whole
		// strip and would otherwise cover them.
		layer.add(this.minimizeButton, new Integer(12));

		// (schließen)
		this.closeButton = new JLabel(GameWindow.loadIcon("button_close_off.png"));
		this.closeButton.setBounds(GameManager.getLengthX() * GameManager.getFieldSize() + 5 - 25, 0, 25, 25);
		this.closeButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.closeButton.addMouseListener(new CloseListener(this, frame));
		this.closeButton.setToolTipText("schließen");
		layer.add(this.closeButton, new Integer(12));

		// (zurück zum Hauptmenü)
		this.homeButton = new JLabel(GameWindow.loadIcon("button_home_off.png"));
		this.homeButton.setBounds(GameManager.getLengthX() * GameManager.getFieldSize() + 5 - 95, 0, 25, 25);
		this.homeButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.homeButton.addMouseListener(new HomeListener(this));
		this.homeButton.setToolTipText("zum Hauptmenü");
		layer.add(this.homeButton, new Integer(12));

		// (zurücksetzen)
		this.restartButton = new JLabel(GameWindow.loadIcon("button_restart_disable.png"));
		// The restart label starts with the disabled image and no listener. Only when
		// restartEnabled is true does it get the normal image, the hand cursor and a
		// RestartListener, so a disabled restart label still shows its tooltip but ignores clicks.
		this.restartButton.setBounds(GameManager.getLengthX() * GameManager.getFieldSize() + 5 - 120, 0, 25, 25);
		if (restartEnabled)
		{
			this.restartButton.setIcon(GameWindow.loadIcon("button_restart_off.png"));
			this.restartButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			this.restartButton.addMouseListener(new RestartListener(this));
		}
		this.restartButton.setToolTipText("Spiel zurücksetzen!");
		layer.add(this.restartButton, new Integer(12));

		// (Informationen)
		this.infoButton = new JLabel(GameWindow.loadIcon("button_info_off.png"));
		// The info label gets a line border but keeps the default cursor, because InfoListener
		// reacts only to hovering, not to presses.
		this.infoButton.setBounds(GameManager.getLengthX() * GameManager.getFieldSize() + 5 - 145, 0, 25, 25);
		this.infoButton.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		this.infoButton.addMouseListener(new InfoListener(this));
		this.infoButton.setToolTipText("Infos");
		layer.add(this.infoButton, new Integer(12));

		// Titelüberschrift
		this.titleLabel = new JLabel("  Tic Tac Toe");
		// The width is the board width plus both 5-pixel borders, so the whole title strip can be
		// used to drag the window.
		this.titleLabel.setBounds(0, 0, GameManager.getLengthX() * GameManager.getFieldSize() + 10, 30);
		// The press listener records the grab offset that the drag listener then uses, so a drag
		// relies on the press that came before it.
		this.titleLabel.addMouseMotionListener(new TitleDragListener(this, frame));
		this.titleLabel.addMouseListener(new TitlePressListener(this, frame));
		this.titleLabel.setFont(new Font("Arial", Font.PLAIN, 16));
		this.titleLabel.setForeground(Color.WHITE);
		layer.add(this.titleLabel, new Integer(7));
	}

	/**
	 * setzt die Referenz auf den Chat.
	 */
	void setChat(ChatPanel chat)
	{
		this.chat = chat;
	}

	/**
	 * markiert den Info-Button
	 */
	void highlightInfo()
	{
		// Only swaps the image; infoEnabled is left unchanged.
		this.infoButton.setIcon(GameWindow.loadIcon("button_info_on.png"));
	}

	/**
	 * setzt den markierten Info-Button auf das Standardbild zurück
	 */
	void resetInfo()
	{
		this.infoButton.setIcon(GameWindow.loadIcon("button_info_off.png"));
	}

	/**
	 * aktiviert oder deaktiviert den InfoButton
	 */
	void setInfoEnabled(boolean enable)
	{
		// Disabling also stops InfoListener from showing or hiding the info, and the label
		// switches to the disabled image.
		this.infoEnabled = enable;

		if (enable) this.infoButton.setIcon(GameWindow.loadIcon("button_info_off.png"));
		else this.infoButton.setIcon(GameWindow.loadIcon("button_info_disable.png"));
	}
}
