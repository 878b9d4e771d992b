/*
 * Swaps the send button icon on hover and makes a press act like Enter in the input field.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SendButtonMouseAdapter extends MouseAdapter {
	
	final ChatPanel panel;
	
	SendButtonMouseAdapter(ChatPanel chatPanel) {
		this.panel = chatPanel;
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		panel.sendButton.setIcon(GameWindow.loadIcon("button_send_on.png"));
	}
	
	@Override
	public void mouseExited(MouseEvent e) {
		panel.sendButton.setIcon(GameWindow.loadIcon("button_send_off.png"));
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		// Calls the field's first action listener with a null event. SendActionListener never
		// reads its event, so it works with null.
		panel.inputField.getActionListeners()[0].actionPerformed(null);
	}
}
