/*
 * Briefly flashes the newest chat line while the chat is closed. It marks the panel closed, shows
 * the last message and time labels, blocks its thread for three seconds, and then hides them
 * again.
 */
package de.wellalix.tictactoe;

import java.awt.Color;

import javax.swing.JLabel;

class ChatHideTask implements Runnable {
	
	final ChatPanel panel;
	
	ChatHideTask(ChatPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void run() {
		// Neueste Nachricht kurz einblenden; wird der Chat inzwischen geoeffnet, bleibt sie sichtbar
		panel.opened = false;
		
		// Both label lists must hold at least one entry, or get(size - 1) throws.
		JLabel message = panel.messageLabels.get(panel.messageLabels.size() - 1);
		JLabel time = panel.timeLabels.get(panel.timeLabels.size() - 1);
		
		time.setForeground(Color.BLUE);
		message.setForeground(Color.BLACK);
		message.setVisible(true);
		time.setVisible(true);
		
		try {
			// Nachricht 3 Sekunden anzeigen
			Thread.sleep(3000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if (!panel.opened) {
			message.setVisible(false);
			time.setVisible(false);
		}
	}
}
