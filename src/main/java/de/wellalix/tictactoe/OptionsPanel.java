/*
 * Builds the options title, check boxes, text fields and labels on a layered pane, slides them in
 * and out, and turns their input into settings. The setting values are static, so a panel built
 * later starts from whatever the previous one left, and the toggle listeners change them directly.
 * Check boxes are bordered JLabels showing a check mark. The think time and search depth fields
 * are read through getters that keep the last valid number. Most methods use the components
 * created in createComponents, so it must run first.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import de.raltaria.Animation;

public class OptionsPanel {

	/**
	 * Static, so each of these survives a new OptionsPanel; createComponents reads them to preset
	 * its check marks and fields.
	 */
	static boolean showAdvantage = false;
	private static int thinkTimeMs = 500;
	private static int searchDepth = 4;
	static boolean dynamicBoard = false;
	static boolean simpleDesign = false;
	/**
	 * Set by GameScreen.updateStatus when cells are 20 or smaller; it overrides simpleDesign in
	 * isSimpleDesignActive and stops the user from unticking it.
	 */
	static boolean simpleDesignForced;

	JLabel titleLabel;
	JLabel advantageCheckbox;
	JLabel advantageLabel;
	JTextField thinkTimeField;
	JLabel thinkTimeLabel;
	JTextField searchDepthField;
	JLabel searchDepthLabel;
	JLabel dynamicBoardCheckbox;
	JLabel dynamicBoardLabel;
	JLabel simpleDesignCheckbox;
	JLabel simpleDesignLabel;
	/**
	 * Used by the listeners to reach the game screen, e.g. for updateStatus or the settings
	 * panel's arrows.
	 */
	GameScreen owner;
	/**
	 * Kept so removeComponents can detach the same components from the pane.
	 */
	private JLayeredPane layer;

	void createComponents(JLayeredPane pane, GameScreen owner) {
		this.owner = owner;
		this.layer = pane;
		Font font = new Font("Arial", Font.PLAIN, 16);
		Font font2 = new Font("Dialog", Font.PLAIN, 16);

		// Überschrift
		titleLabel = new JLabel("Optionen:");
		titleLabel.setBounds(50, 180, 150, 25);
		titleLabel.setFont(new Font("Arial", Font.BOLD, 24));
		titleLabel.setVisible(false);
		titleLabel.setForeground(Color.BLACK);
		// Everything starts hidden; slideIn makes it visible.
		pane.add(titleLabel, new Integer(4));

		// Check Show Advantage
		if (showAdvantage)
			advantageCheckbox = new JLabel("\u2713");
		else
			advantageCheckbox = new JLabel();
		// The label holds a check mark or nothing according to the static flag, so the box
		// reflects the setting kept from before.
		advantageCheckbox.setBounds(80, 210, 20, 20);
		advantageCheckbox.setFont(font2);
		advantageCheckbox.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		advantageCheckbox.setOpaque(true);
		advantageCheckbox.setBackground(Color.WHITE);
		advantageCheckbox.setHorizontalAlignment(SwingConstants.CENTER);
		advantageCheckbox.setForeground(Color.BLACK);
		advantageCheckbox.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// A press anywhere on the box toggles showAdvantage through ShowAdvantageToggleListener.
		advantageCheckbox.addMouseListener(new ShowAdvantageToggleListener(this));
		advantageCheckbox.setVisible(false);
		pane.add(advantageCheckbox, new Integer(15));

		advantageLabel = new JLabel("Vorsprung anzeigen");
		advantageLabel.setBounds(110, 210, 300, 20);
		advantageLabel.setFont(font);
		advantageLabel.setVisible(false);
		advantageLabel.setForeground(Color.BLACK);
		// The tooltip listener only changes the shared tooltip timing; the text comes from
		// setToolTipText.
		advantageLabel.addMouseListener(new AdvantageTooltipListener(this));
		advantageLabel.setToolTipText("<html><font face=\"Arial\" size=\"3\">Dies ist in der Info-Anzeige zu sehen.</font></html>");
		pane.add(advantageLabel, new Integer(15));

		// Denkgeschwindigkeit
		thinkTimeField = new JTextField(thinkTimeMs + "");
		// The field starts with the stored think time; typed text is taken only when
		// getThinkTimeMs parses it.
		thinkTimeField.setBounds(60, 240, 40, 20);
		thinkTimeField.setVisible(false);
		thinkTimeField.setForeground(Color.BLACK);
		thinkTimeField.setHorizontalAlignment(SwingConstants.RIGHT);
		thinkTimeField.setFont(new Font("Arial", Font.PLAIN, 12));
		thinkTimeField.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		thinkTimeField.setSelectionColor(Color.BLACK);
		thinkTimeField.setSelectedTextColor(Color.WHITE);
		pane.add(thinkTimeField, new Integer(15));

		thinkTimeLabel = new JLabel("KI - Überlegzeit (in ms)");
		thinkTimeLabel.setBounds(110, 240, 180, 20);
		thinkTimeLabel.setFont(font);
		thinkTimeLabel.setVisible(false);
		thinkTimeLabel.setForeground(Color.BLACK);
		thinkTimeLabel.addMouseListener(new ThinkTimeTooltipListener(this));
		thinkTimeLabel.setToolTipText("<html><font face=\"Arial\" size=\"3\">Die Zeitspanne, in der keine Berechnungen durchgeführt werden.</font></html>");
		pane.add(thinkTimeLabel, new Integer(15));

		// Suchtiefe
		searchDepthField = new JTextField(searchDepth + "");
		searchDepthField.setBounds(80, 270, 20, 20);
		searchDepthField.setVisible(false);
		searchDepthField.setForeground(Color.BLACK);
		searchDepthField.setHorizontalAlignment(SwingConstants.RIGHT);
		searchDepthField.setFont(new Font("Arial", Font.PLAIN, 12));
		searchDepthField.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		searchDepthField.setSelectionColor(Color.BLACK);
		searchDepthField.setSelectedTextColor(Color.WHITE);
		pane.add(searchDepthField, new Integer(15));

		searchDepthLabel = new JLabel("Suchtiefe des Minimax-Algorithmus");
		searchDepthLabel.setBounds(110, 270, 300, 20);
		searchDepthLabel.setFont(font);
		searchDepthLabel.setVisible(false);
		searchDepthLabel.setForeground(Color.BLACK);
		searchDepthLabel.addMouseListener(new SearchDepthTooltipListener(this));
		searchDepthLabel.setToolTipText("<html><font face=\"Arial\" size=\"3\">Die Suchtiefe gibt an, wie viele Züge simuliert werden.<br>Dabei werden alle möglichen Kombinationen berücksichtigt.<br>Je höher die Suchtiefe, desto höher die Rechenzeit und die Qualität des Zuges.</font></html>");
		pane.add(searchDepthLabel, new Integer(15));

		// Dynamisches Spielfeld
		if (dynamicBoard)
			dynamicBoardCheckbox = new JLabel("\u2713");
		else
			dynamicBoardCheckbox = new JLabel();
		dynamicBoardCheckbox.setBounds(80, 300, 20, 20);
		dynamicBoardCheckbox.setFont(font2);
		dynamicBoardCheckbox.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		dynamicBoardCheckbox.setOpaque(true);
		dynamicBoardCheckbox.setBackground(Color.WHITE);
		dynamicBoardCheckbox.setForeground(Color.BLACK);
		dynamicBoardCheckbox.setHorizontalAlignment(SwingConstants.CENTER);
		dynamicBoardCheckbox.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// setEditable removes the listener at index 0, which is this one, as it is the only
		// listener added to the box here.
		dynamicBoardCheckbox.addMouseListener(new DynamicBoardToggleListener(this));
		dynamicBoardCheckbox.setVisible(false);
		pane.add(dynamicBoardCheckbox, new Integer(15));

		dynamicBoardLabel = new JLabel("dynamisches Spielfeld");
		dynamicBoardLabel.setBounds(110, 300, 300, 20);
		dynamicBoardLabel.setFont(font);
		dynamicBoardLabel.setVisible(false);
		dynamicBoardLabel.setForeground(Color.BLACK);
		dynamicBoardLabel.addMouseListener(new DynamicBoardTooltipListener(this));
		dynamicBoardLabel.setToolTipText("<html><font face=\"Arial\" size=\"3\">Mithilfe der Pfeiltasten kannst du andere<br>Bereiche dieses Spielfeldes sehen.</font></html>");
		pane.add(dynamicBoardLabel, new Integer(15));

		// Simple Design
		if (simpleDesign)
			simpleDesignCheckbox = new JLabel("\u2713");
		else
			simpleDesignCheckbox = new JLabel();
		simpleDesignCheckbox.setBounds(80, 330, 20, 20);
		simpleDesignCheckbox.setFont(font2);
		simpleDesignCheckbox.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		simpleDesignCheckbox.setOpaque(true);
		simpleDesignCheckbox.setBackground(Color.WHITE);
		simpleDesignCheckbox.setHorizontalAlignment(SwingConstants.CENTER);
		simpleDesignCheckbox.setForeground(Color.BLACK);
		simpleDesignCheckbox.setCursor(new Cursor(Cursor.HAND_CURSOR));
		simpleDesignCheckbox.addMouseListener(new SimpleDesignToggleListener(this));
		simpleDesignCheckbox.setVisible(false);
		pane.add(simpleDesignCheckbox, new Integer(15));

		simpleDesignLabel = new JLabel("einfaches Design verwenden");
		simpleDesignLabel.setBounds(110, 330, 350, 20);
		simpleDesignLabel.setFont(font);
		simpleDesignLabel.setVisible(false);
		simpleDesignLabel.setForeground(Color.BLACK);
		simpleDesignLabel.addMouseListener(new SimpleDesignTooltipListener(this));
		simpleDesignLabel.setToolTipText("<html><font face=\"Arial\" size=\"3\">Die einzelnen Felder besitzen beim einfachen Design<br>keine Muster, sondern nur Ränder.<br>Wenn ein Feld kleiner als 20x20 Pixel groß ist,<br>dann wird diese Option automatisch aktiviert.</font></html>");
		pane.add(simpleDesignLabel, new Integer(15));
	}

	// bei false werden die Eingabefelder und die Checkbox für das dynamische Spielfeld gesperrt
	void setEditable(boolean editable) {
		// Only false changes anything; passing true does not undo an earlier lock.
		if (!editable) {
			Color grey = new Color(220, 220, 220);
			thinkTimeField.setEditable(false);
			thinkTimeField.setBackground(grey);
			searchDepthField.setBackground(grey);

			searchDepthField.setEditable(false);

			// Removing the cursor and the listener makes the box inert, while the static
			// dynamicBoard value stays as it was.
			dynamicBoardCheckbox.setCursor(null);
			dynamicBoardCheckbox.setBackground(grey);
			dynamicBoardCheckbox.removeMouseListener(dynamicBoardCheckbox.getMouseListeners()[0]);
		}
	}

	void slideIn() {
		// The targets are each component's current x plus 40 and its unchanged y, so the move is
		// horizontal; e.g. the title goes from 50 to 90.
		Animation.moveComponents(new JComponent[] { titleLabel, advantageCheckbox, advantageLabel, thinkTimeField, thinkTimeLabel, searchDepthField, searchDepthLabel, dynamicBoardCheckbox, dynamicBoardLabel, simpleDesignCheckbox, simpleDesignLabel },
				new int[] { titleLabel.getX() + 40, advantageCheckbox.getX() + 40, advantageLabel.getX() + 40, thinkTimeField.getX() + 40, thinkTimeLabel.getX() + 40, searchDepthField.getX() + 40, searchDepthLabel.getX() + 40, dynamicBoardCheckbox.getX() + 40, dynamicBoardLabel.getX() + 40, simpleDesignCheckbox.getX() + 40, simpleDesignLabel.getX() + 40 },
				new int[] { titleLabel.getY(), advantageCheckbox.getY(), advantageLabel.getY(), thinkTimeField.getY(), thinkTimeLabel.getY(), searchDepthField.getY(), searchDepthLabel.getY(), dynamicBoardCheckbox.getY(), dynamicBoardLabel.getY(), simpleDesignCheckbox.getY(), simpleDesignLabel.getY() }, 300, null);
		// Visibility is set right after moveComponents is called, with no callback, unlike
		// slideOut, which hides through OptionsHideCallback.
		titleLabel.setVisible(true);
		advantageCheckbox.setVisible(true);
		advantageLabel.setVisible(true);
		thinkTimeField.setVisible(true);
		thinkTimeLabel.setVisible(true);
		searchDepthField.setVisible(true);
		searchDepthLabel.setVisible(true);
		dynamicBoardCheckbox.setVisible(true);
		dynamicBoardLabel.setVisible(true);
		simpleDesignCheckbox.setVisible(true);
		simpleDesignLabel.setVisible(true);
	}

	/**
	 * Moves the components back to the x positions set in createComponents. OptionsHideCallback
	 * hides them once a fifth of the move is done.
	 */
	void slideOut() {
		// These fixed x targets equal those set in createComponents, in the same component order,
		// so a position changed there must change here too.
		Animation.moveComponents(new JComponent[] { titleLabel, advantageCheckbox, advantageLabel, thinkTimeField, thinkTimeLabel, searchDepthField, searchDepthLabel, dynamicBoardCheckbox, dynamicBoardLabel, simpleDesignCheckbox, simpleDesignLabel },
				new int[] { 50, 80, 110, 60, 110, 80, 110, 80, 110, 80, 110 },
				new int[] { titleLabel.getY(), advantageCheckbox.getY(), advantageLabel.getY(), thinkTimeField.getY(), thinkTimeLabel.getY(), searchDepthField.getY(), searchDepthLabel.getY(), dynamicBoardCheckbox.getY(), dynamicBoardLabel.getY(), simpleDesignCheckbox.getY(), simpleDesignLabel.getY() }, 300, new OptionsHideCallback(this), 20);
	}

	boolean isShowAdvantage() {
		return showAdvantage;
	}

	/**
	 * Parses the field and stores the value when it is 0 or more; non-numbers and negatives leave
	 * the stored value. E.g. ' 750 ' stores 750, while '-5' or 'abc' returns the previous value,
	 * 500 at first.
	 */
	int getThinkTimeMs() {
		int t = -1;
		try {
			t = Integer.parseInt(thinkTimeField.getText().trim());
		} catch (NumberFormatException e) {
			return thinkTimeMs;
		}
		if (t >= 0)
			thinkTimeMs = t;
		return thinkTimeMs;
	}

	/**
	 * Same rule as getThinkTimeMs: e.g. '6' stores 6, while an empty field returns the stored
	 * depth, 4 at first.
	 */
	int getSearchDepth() {
		int t = -1;
		try {
			t = Integer.parseInt(searchDepthField.getText().trim());
		} catch (NumberFormatException e) {
			return searchDepth;
		}
		if (t >= 0)
			searchDepth = t;
		return searchDepth;
	}

	/**
	 * Writes the field and the static value together, so a later getSearchDepth parse returns the
	 * same number.
	 */
	void setSearchDepth(int i) {
		searchDepthField.setText(i + "");
		searchDepth = i;
	}

	boolean isDynamicBoard() {
		return dynamicBoard;
	}

	/**
	 * True if the user chose simple design or small cells force it.
	 */
	boolean isSimpleDesignActive() {
		if (simpleDesign || simpleDesignForced)
			return true;
		else
			return false;
	}

	/**
	 * A forced check mark is green to mark it as automatic; otherwise the mark, in black, follows
	 * the user's simpleDesign choice.
	 */
	void setSimpleDesignForced(boolean forced) {
		simpleDesignForced = forced;
		if (forced) {
			simpleDesignCheckbox.setText("\u2713");
			simpleDesignCheckbox.setForeground(Color.GREEN);
		} else {
			if (simpleDesign) {
				simpleDesignCheckbox.setText("\u2713");
				simpleDesignCheckbox.setForeground(Color.BLACK);
			} else {
				simpleDesignCheckbox.setText("");
				simpleDesignCheckbox.setForeground(Color.BLACK);
			}
		}
	}

	/**
	 * Sets the stored value and the field together, so the next getThinkTimeMs parse returns ms.
	 */
	void setThinkTimeMs(int ms) {
		thinkTimeMs = ms;
		thinkTimeField.setText(ms + "");
	}

	/**
	 * Reading through getThinkTimeMs also stores valid typed text; the trailing space separates it
	 * from the board description in GameScreen.describeSettings.
	 */
	String getThinkTimeText() {
		return getThinkTimeMs() + " ";
	}

	/**
	 * Removes the same eleven components added in createComponents; the static settings remain for
	 * the next panel.
	 */
	void removeComponents() {
		layer.remove(advantageCheckbox);
		layer.remove(advantageLabel);
		layer.remove(thinkTimeField);
		layer.remove(thinkTimeLabel);
		layer.remove(searchDepthField);
		layer.remove(searchDepthLabel);
		layer.remove(dynamicBoardCheckbox);
		layer.remove(dynamicBoardLabel);
		layer.remove(simpleDesignCheckbox);
		layer.remove(simpleDesignLabel);
		layer.remove(titleLabel);
	}
}
