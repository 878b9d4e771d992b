/*
 * Handles Enter in the chat field. Empty or blank input toggles the chat. Otherwise the trimmed
 * text goes out as a CHAT line with the local player number, and the field is cleared.
 */
package de.wellalix.tictactoe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendActionListener implements ActionListener {
	
	final ChatPanel panel;
	
	SendActionListener(ChatPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.inputField.getText().trim().equals("")) {
			panel.toggleChat();
		}
		else {
			// The host broadcasts the line and adds it to its own panel, while a client only sends
			// it to the server.
			if (GameManager.isHost()) {
				GameManager.getMessageSender().broadcast("CHAT " + GameManager.getLocalPlayer() + " " + panel.inputField.getText().trim());
				panel.addMessage(panel.inputField.getText().trim(), GameManager.getLocalPlayer());
			}
			else
				GameManager.getClient().send("CHAT " + GameManager.getLocalPlayer() + " " + panel.inputField.getText().trim());
			
			panel.inputField.setText("");
		}
	}
}
