/*
 * Tracks which arrow keys are held and the current scroll speed, which PlayfieldTimerListener
 * reads on every tick to shift the board.
 */
package de.wellalix.tictactoe;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Arrow keys scroll the board. Releasing M toggles the preview helper.
 */
class ArrowKeyListener implements KeyListener
{
	final int initialSpeed;
	/**
	 * speed starts at initialSpeed and is raised by one by the timer after every 10 ticks of
	 * holding; holdTicks counts those ticks.
	 */
	int speed;
	int holdTicks;
	boolean upPressed;
	boolean downPressed;
	boolean leftPressed;
	boolean rightPressed;

	final Playfield playfield;

	ArrowKeyListener(Playfield playfield)
	{
		this.playfield = playfield;
		initialSpeed = 10;
		speed = 10;
		holdTicks = 0;
		upPressed = false;
		downPressed = false;
		leftPressed = false;
		rightPressed = false;
	}

	public void keyTyped(KeyEvent evt) {}

	public void keyPressed(KeyEvent evt)
	{
		if (evt.getKeyCode() == KeyEvent.VK_UP)
			upPressed = true;
		if (evt.getKeyCode() == KeyEvent.VK_DOWN)
			downPressed = true;
		if (evt.getKeyCode() == KeyEvent.VK_LEFT)
			leftPressed = true;
		if (evt.getKeyCode() == KeyEvent.VK_RIGHT)
			rightPressed = true;
	}

	public void keyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == KeyEvent.VK_M)
			if (playfield.helperEnabled)
				playfield.helperEnabled = false;
			else
				playfield.helperEnabled = true;
		// Releasing any arrow resets speed and holdTicks, even while another arrow stays held, so
		// acceleration restarts from 10.
		if (evt.getKeyCode() == KeyEvent.VK_UP)
		{
			upPressed = false;
			speed = initialSpeed;
			holdTicks = 0;
		}
		if (evt.getKeyCode() == KeyEvent.VK_DOWN)
		{
			downPressed = false;
			speed = initialSpeed;
			holdTicks = 0;
		}
		if (evt.getKeyCode() == KeyEvent.VK_LEFT)
		{
			leftPressed = false;
			speed = initialSpeed;
			holdTicks = 0;
		}
		if (evt.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			rightPressed = false;
			speed = initialSpeed;
			holdTicks = 0;
		}
	}
}
