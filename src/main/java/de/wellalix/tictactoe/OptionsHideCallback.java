/*
 * Hides all eleven options components when slideOut's animation calls it, then rewrites both text
 * fields with the values the getters settle on.
 */
package de.wellalix.tictactoe;

import de.raltaria.OnFinished;

class OptionsHideCallback implements OnFinished {

	final OptionsPanel owner;

	OptionsHideCallback(OptionsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished() {
		owner.titleLabel.setVisible(false);
		owner.advantageCheckbox.setVisible(false);
		owner.advantageLabel.setVisible(false);
		owner.thinkTimeField.setVisible(false);
		owner.thinkTimeLabel.setVisible(false);
		owner.searchDepthField.setVisible(false);
		owner.searchDepthLabel.setVisible(false);
		owner.dynamicBoardCheckbox.setVisible(false);
		owner.dynamicBoardLabel.setVisible(false);
		owner.simpleDesignCheckbox.setVisible(false);
		owner.simpleDesignLabel.setVisible(false);

		// Text such as 'abc' or '-5' is replaced by the stored value, 500 at first.
		owner.thinkTimeField.setText(owner.getThinkTimeMs() + "");
		owner.searchDepthField.setText(owner.getSearchDepth() + "");
	}

}
