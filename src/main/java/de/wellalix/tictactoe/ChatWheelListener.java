package de.wellalix.tictactoe;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class ChatWheelListener implements MouseWheelListener {
	
	final ChatPanel panel;
	
	ChatWheelListener(ChatPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		
		if (!panel.isChatVisible() || panel.messageLabels.isEmpty()) {
			return;
		}
		
		int r = e.getWheelRotation();
		
		if (r > 10) {
			r = 10;
		}
		else if (r < -10) {
			r = -10;
		}
		
		// Wenn nach unten gescrollt wird, nicht weiter scrollen, sobald die letzte Nachricht 25 px ueber dem unteren Rand ist
		if (r > 0 && panel.messageLabels.get(panel.messageLabels.size() - 1).getY() <= GameManager.getFieldSize() * GameManager.getLengthY() - 25)
			return;

		// Wenn nach oben gescrollt wird, nicht weiter scrollen, sobald die erste Nachricht bei 35 px ist
		if (r < 0 && panel.messageLabels.get(0).getY() >= 35)
			return;

		for (int i = 0; i < panel.messageLabels.size(); i++) {
			panel.messageLabels.get(i).setLocation(panel.messageLabels.get(i).getX(), panel.messageLabels.get(i).getY() - 10 * r);
			panel.timeLabels.get(i).setLocation(panel.timeLabels.get(i).getX(), panel.timeLabels.get(i).getY() - 10 * r);
		}
		
	}
}
