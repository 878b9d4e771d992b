package de.wellalix.tictactoe;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Keyboard shortcuts. Codes are KeyEvent values: 17 Ctrl, 10 Enter, 71 G, 72 H, 89 Y, 90 Z, 49-56
 * digits 1-8, 97-104 numpad 1-8.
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
		unimportant = new int[]{17, 71, 72, 90, 89, 72, 10, 524};
	}

	public void keyPressed(KeyEvent evt)
	{
		if (evt.getKeyCode() < pressed.length)
			pressed[evt.getKeyCode()] = true;

		// n set means this press must not call handler.show.
		boolean n = false;

		if (controller.selection != null)
		{
			if (pressed[10])
			{
				controller.handler.hide(-1);
				controller.selection.toggleChat();
				// Cleared so Enter toggles the chat once per press rather than on each repeat.
				pressed[10] = false;
			}
		}

		if (pressed[72] && pressed[17] && !GameManager.isCurrentPlayerKi() && GameManager.getFinishResult() == -1)
			GameManager.drawTurnEffect();

		if (pressed[71] && pressed[17])
			GameManager.toggleKiWaitTime();

		// Undo and redo are allowed only on a human turn or after the game ended. The else makes
		// them exclusive within one event.
		if (pressed[90] && pressed[17] &&
				(!GameManager.isCurrentPlayerKi()
						|| GameManager.getFinishResult() != -1))
			controller.history.undo();
		else if (pressed[89] && pressed[17] &&
				(!GameManager.isCurrentPlayerKi()
						|| GameManager.getFinishResult() != -1))
			controller.history.redo();

		// Ctrl plus digit N toggles points for player N-1, and only when that player exists.
		if (pressed[17])
			switch(evt.getKeyCode())
			{
			case 49:
			case 97:
			{
				GameBoard.togglePoints(0);
				n = true;
				break;
			}
			case 50:
			case 98:
			{
				if (GameManager.getPlayerCount() >= 2)
				{
					GameBoard.togglePoints(1);
					n = true;
				}
				break;
			}
			case 51:
			case 99:
			{
				if (GameManager.getPlayerCount() >= 3)
				{
					GameBoard.togglePoints(2);
					n = true;
				}
				break;
			}
			case 52:
			case 100:
			{
				if (GameManager.getPlayerCount() >= 4)
				{
					GameBoard.togglePoints(3);
					n = true;
				}
				break;
			}
			case 53:
			case 101:
			{
				if (GameManager.getPlayerCount() >= 5)
				{
					GameBoard.togglePoints(4);
					n = true;
				}
				break;
			}
			case 54:
			case 102:
			{
				if (GameManager.getPlayerCount() >= 6)
				{
					GameBoard.togglePoints(5);
					n = true;
				}
				break;
			}
			case 55:
			case 103:
			{
				if (GameManager.getPlayerCount() >= 7)
				{
					GameBoard.togglePoints(6);
					n = true;
				}
				break;
			}
			case 56:
			case 104:
			{
				if (GameManager.getPlayerCount() == 8)
				{
					GameBoard.togglePoints(7);
					n = true;
				}
				break;
			}
			}

		for (int i = 0; i < unimportant.length; i++)
			if (evt.getKeyCode() == unimportant[i])
			{
				n = true;
				break;
			}

		// While the overlay is on, arrow keys scroll and M toggles the minimap; like the release
		// below, they are kept from triggering the handler.
		if (GameManager.isOverlayEnabled() &&
				(evt.getKeyCode() == 37 || evt.getKeyCode() == 38 || evt.getKeyCode() == 39 || evt.getKeyCode() == 40 || evt.getKeyCode() == 77))
			n = true;

		if (!n)
			controller.handler.show(0);
	}

	public void keyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() < pressed.length)
			pressed[evt.getKeyCode()] = false;

		boolean n = false;

		for (int i = 0; i < unimportant.length; i++)
			if (evt.getKeyCode() == unimportant[i])
			{
				n = true;
				break;
			}

		// Hides unless the overlay is on and the key is an arrow or M. It also stays shown while
		// the chat is visible.
		if (!n)
			if ((GameManager.isOverlayEnabled() &&
						evt.getKeyCode() != 37 && evt.getKeyCode() != 38 &&
						evt.getKeyCode() != 39 && evt.getKeyCode() != 40 &&
						evt.getKeyCode() != 77)
					|| (!GameManager.isOverlayEnabled()))
				if ((controller.selection != null && !controller.selection.isChatVisible())
						|| controller.selection == null)
					controller.handler.hide(0);
	}

	public void keyTyped(KeyEvent evt){}
}
