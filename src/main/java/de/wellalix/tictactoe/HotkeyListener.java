package de.wellalix.tictactoe;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Keyboard shortcuts: Ctrl with H, G, Z, Y or a digit 1-8 (also on the numpad), and Enter.
 */
class HotkeyListener implements KeyListener
{
	/**
	 * Held state indexed directly by key code, which lets Ctrl combinations be detected across
	 * separate events. Codes of 1024 and above, such as AltGr, are not kept.
	 */
	private boolean[] pressed;
	/**
	 * Keys that never trigger the handler's show/hide.
	 */
	private int[] unimportant;
	final GameController controller;

	HotkeyListener(GameController controller)
	{
		this.controller = controller;
		pressed = new boolean[1024];
		unimportant = new int[]{KeyEvent.VK_CONTROL, KeyEvent.VK_G, KeyEvent.VK_H, KeyEvent.VK_Z, KeyEvent.VK_Y, KeyEvent.VK_H, KeyEvent.VK_ENTER, KeyEvent.VK_WINDOWS};
	}

	public void keyPressed(KeyEvent evt)
	{
		if (evt.getKeyCode() < pressed.length)
			pressed[evt.getKeyCode()] = true;

		// An ignored key press must not call handler.show.
		boolean ignored = false;

		if (controller.chat != null)
		{
			if (pressed[KeyEvent.VK_ENTER])
			{
				controller.handler.hide(-1);
				controller.chat.toggleChat();
				// Cleared so Enter toggles the chat once per press rather than on each repeat.
				pressed[KeyEvent.VK_ENTER] = false;
			}
		}

		if (pressed[KeyEvent.VK_H] && pressed[KeyEvent.VK_CONTROL] && !GameManager.isCurrentPlayerKi() && GameManager.getFinishResult() == -1)
			GameManager.drawTurnEffect();

		if (pressed[KeyEvent.VK_G] && pressed[KeyEvent.VK_CONTROL])
			GameManager.toggleKiWaitTime();

		// Undo and redo are allowed only on a human turn or after the game ended. The else makes
		// them exclusive within one event.
		if (pressed[KeyEvent.VK_Z] && pressed[KeyEvent.VK_CONTROL] &&
				(!GameManager.isCurrentPlayerKi()
						|| GameManager.getFinishResult() != -1))
			controller.history.undo();
		else if (pressed[KeyEvent.VK_Y] && pressed[KeyEvent.VK_CONTROL] &&
				(!GameManager.isCurrentPlayerKi()
						|| GameManager.getFinishResult() != -1))
			controller.history.redo();

		// Ctrl plus digit N toggles points for player N-1, and only when that player exists.
		if (pressed[KeyEvent.VK_CONTROL])
			switch(evt.getKeyCode())
			{
			case KeyEvent.VK_1:
			case KeyEvent.VK_NUMPAD1:
			{
				GameBoard.togglePoints(0);
				ignored = true;
				break;
			}
			case KeyEvent.VK_2:
			case KeyEvent.VK_NUMPAD2:
			{
				if (GameManager.getPlayerCount() >= 2)
				{
					GameBoard.togglePoints(1);
					ignored = true;
				}
				break;
			}
			case KeyEvent.VK_3:
			case KeyEvent.VK_NUMPAD3:
			{
				if (GameManager.getPlayerCount() >= 3)
				{
					GameBoard.togglePoints(2);
					ignored = true;
				}
				break;
			}
			case KeyEvent.VK_4:
			case KeyEvent.VK_NUMPAD4:
			{
				if (GameManager.getPlayerCount() >= 4)
				{
					GameBoard.togglePoints(3);
					ignored = true;
				}
				break;
			}
			case KeyEvent.VK_5:
			case KeyEvent.VK_NUMPAD5:
			{
				if (GameManager.getPlayerCount() >= 5)
				{
					GameBoard.togglePoints(4);
					ignored = true;
				}
				break;
			}
			case KeyEvent.VK_6:
			case KeyEvent.VK_NUMPAD6:
			{
				if (GameManager.getPlayerCount() >= 6)
				{
					GameBoard.togglePoints(5);
					ignored = true;
				}
				break;
			}
			case KeyEvent.VK_7:
			case KeyEvent.VK_NUMPAD7:
			{
				if (GameManager.getPlayerCount() >= 7)
				{
					GameBoard.togglePoints(6);
					ignored = true;
				}
				break;
			}
			case KeyEvent.VK_8:
			case KeyEvent.VK_NUMPAD8:
			{
				if (GameManager.getPlayerCount() == 8)
				{
					GameBoard.togglePoints(7);
					ignored = true;
				}
				break;
			}
			}

		for (int i = 0; i < unimportant.length; i++)
			if (evt.getKeyCode() == unimportant[i])
			{
				ignored = true;
				break;
			}

		// On the dynamic board, arrow keys scroll and M toggles the minimap; like the release
		// below, they are kept from triggering the handler.
		if (GameManager.isDynamicBoard() &&
				(evt.getKeyCode() == KeyEvent.VK_LEFT || evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_RIGHT || evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_M))
			ignored = true;

		if (!ignored)
			controller.handler.show(0);
	}

	public void keyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() < pressed.length)
			pressed[evt.getKeyCode()] = false;

		boolean ignored = false;

		for (int i = 0; i < unimportant.length; i++)
			if (evt.getKeyCode() == unimportant[i])
			{
				ignored = true;
				break;
			}

		// Hides unless the board is dynamic and the key is an arrow or M. It also stays shown while
		// the chat is visible.
		if (!ignored)
			if ((GameManager.isDynamicBoard() &&
						evt.getKeyCode() != KeyEvent.VK_LEFT && evt.getKeyCode() != KeyEvent.VK_UP &&
						evt.getKeyCode() != KeyEvent.VK_RIGHT && evt.getKeyCode() != KeyEvent.VK_DOWN &&
						evt.getKeyCode() != KeyEvent.VK_M)
					|| (!GameManager.isDynamicBoard()))
				if ((controller.chat != null && !controller.chat.isChatVisible())
						|| controller.chat == null)
					controller.handler.hide(0);
	}

	public void keyTyped(KeyEvent evt){}
}
