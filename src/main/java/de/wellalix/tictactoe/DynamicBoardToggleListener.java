package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Behandelt die Checkbox für das dynamische Spielfeld.
 */
class DynamicBoardToggleListener extends MouseAdapter {

	/**
	 * Das zugehörige Optionsfenster.
	 */
	final OptionsPanel owner;

	/**
	 * Erstellt eine neue Aktion zum Ein- und Ausschalten des dynamischen Spielfeldes.
	 * 
	 * @param owner Das zugehörige Optionsfenster
	 */
	DynamicBoardToggleListener(OptionsPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Toggles the flag, the board arrows and the check mark together. The next status check
		// reads the flag: it relaxes the win-count check and blocks Minimax.
		if (!OptionsPanel.dynamicBoard) {
			OptionsPanel.dynamicBoard = true;
			owner.owner.board.showArrows();
			owner.dynamicBoardCheckbox.setText("\u2713");

		} else {
			OptionsPanel.dynamicBoard = false;
			owner.owner.board.hideArrows();
			owner.dynamicBoardCheckbox.setText("");
		}
	}
}
