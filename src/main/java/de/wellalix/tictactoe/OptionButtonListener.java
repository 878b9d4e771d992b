/*
 * Swaps the options button icon on hover. Each press toggles optionsOpen: opening moves the anchor
 * label to y -150 and animates the player list in with the options panel. Closing moves it back to
 * y 30 and animates out.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import de.raltaria.Animation;

/**
 * Behandelt den Knopf, welcher die Optionen zeigt.
 */
class OptionButtonListener extends MouseAdapter {

	/**
	 * Zugehöriges Spielfenster.
	 */
	final GameScreen owner;

	/**
	 * Erstellt einen neuen Optionsknopfbehandlung.
	 * 
	 * @param owner Zugehöriges Spielfenster
	 */
	OptionButtonListener(GameScreen owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		owner.optionButton.setIcon(GameWindow.loadIcon("button_option_on.png"));
	}

	@Override
	public void mouseExited(MouseEvent e) {
		owner.optionButton.setIcon(GameWindow.loadIcon("button_option_off.png"));
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// The flag is flipped before animating, so the next press always takes the other branch.
		if (!owner.optionsOpen) {
			owner.optionsOpen = true;
			Animation.moveComponent(owner.anchorLabel, owner.anchorLabel.getX(), -150, 200, null);
			owner.players.animateIn(owner.options);
		} else {
			owner.optionsOpen = false;
			Animation.moveComponent(owner.anchorLabel, owner.anchorLabel.getX(), 30, 200, null);
			owner.players.animateOut(owner.options);
		}
	}
}
