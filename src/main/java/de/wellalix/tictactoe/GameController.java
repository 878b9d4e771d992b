package de.wellalix.tictactoe;

import javax.swing.JFrame;

/**
 * Holds what HotkeyListener reads. handler and history must be set before keys arrive. chat
 * may stay null.
 */
public class GameController
{
	TurnViewer handler;
	ChatPanel chat;
	History history;
	private HotkeyListener hotkeyListener = new HotkeyListener(this);

	GameController(JFrame frame)
	{
		frame.addKeyListener(hotkeyListener);
	}

	void setHandler(TurnViewer handler)
	{
		this.handler = handler;
	}

	void setChat(ChatPanel chat)
	{
		this.chat = chat;
	}

	void setHistory(History history)
	{
		this.history = history;
	}
}
