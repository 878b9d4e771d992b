package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Behandelt die Checkbox für die Infoanzeige, ob der Vorsprung angezeigt werden soll oder nicht.
 */
class ShowAdvantageToggleListener extends MouseAdapter {

	/**
	 * Das Optionenfenster.
	 */
	final OptionsPanel owner;

	/**
	 * Erstellt eine neue Vorsprung-Anzeige-Behandlung.
	 * 
	 * @param owner Das zugehörige Optionenfenster
	 */
	ShowAdvantageToggleListener(OptionsPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Flips the static flag and the check mark together. No status update follows, since
		// updateStatus never reads this flag.
		if (!OptionsPanel.showAdvantage) {
			OptionsPanel.showAdvantage = true;
			owner.advantageCheckbox.setText("\u2713");

		} else {
			OptionsPanel.showAdvantage = false;
			owner.advantageCheckbox.setText("");
		}
	}
}
