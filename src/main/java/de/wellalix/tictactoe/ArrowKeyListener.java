package de.wellalix.tictactoe;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Arrow keys are KeyEvent codes 37-40 (left, up, right, down). Releasing M (77) toggles the
 * preview helper.
 */
class ArrowKeyListener implements KeyListener
{
	final int initialDelay;
	int delay;
	int holdTicks;
	boolean upPressed;
	boolean downPressed;
	boolean leftPressed;
	boolean rightPressed;

	final Playfield playfield;

	ArrowKeyListener(Playfield playfield)
	{
		this.playfield = playfield;
		initialDelay = 10;
		delay = 10;
		holdTicks = 0;
		upPressed = false;
		downPressed = false;
		leftPressed = false;
		rightPressed = false;
	}

	public void keyTyped(KeyEvent evt) {}

	public void keyPressed(KeyEvent evt)
	{
		if (evt.getKeyCode() == 38)
			upPressed = true;
		if (evt.getKeyCode() == 40)
			downPressed = true;
		if (evt.getKeyCode() == 37)
			leftPressed = true;
		if (evt.getKeyCode() == 39)
			rightPressed = true;
	}

	public void keyReleased(KeyEvent evt)
	{
		// Toggled on release, so one press flips it once despite key repeat.
		if (evt.getKeyCode() == 77)
			if (playfield.helperEnabled)
				playfield.helperEnabled = false;
			else
				playfield.helperEnabled = true;
		// Releasing any arrow resets the scroll speed, even while another arrow is still held.
		if (evt.getKeyCode() == 38)
		{
			upPressed = false;
			delay = initialDelay;
			holdTicks = 0;
		}
		if (evt.getKeyCode() == 40)
		{
			downPressed = false;
			delay = initialDelay;
			holdTicks = 0;
		}
		if (evt.getKeyCode() == 37)
		{
			leftPressed = false;
			delay = initialDelay;
			holdTicks = 0;
		}
		if (evt.getKeyCode() == 39)
		{
			rightPressed = false;
			delay = initialDelay;
			holdTicks = 0;
		}
	}
}
