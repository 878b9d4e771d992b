/*
 * Polls every 50 ms while the chat is visible and shows the send button only when the input holds
 * non-whitespace text. Once the chat closes, it hides the button.
 */
package de.wellalix.tictactoe;

class ChatVisibilityTask implements Runnable {
	
	final ChatPanel panel;
	
	ChatVisibilityTask(ChatPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void run() {
		
		while (panel.isChatVisible()) {
			
			if (panel.inputField.getText().trim().length() > 0)
				panel.sendButton.setVisible(true);
			else
				panel.sendButton.setVisible(false);
			
			try {
				Thread.sleep(50);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		
		panel.sendButton.setVisible(false);
	}
}
