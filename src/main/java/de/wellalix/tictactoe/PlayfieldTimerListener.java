/*
 * On each tick, shifts the board by the current speed for each held arrow, while opposite arrows
 * cancel. While scrolling, it raises the speed by one every 10 ticks, grows the board if the game
 * is unfinished and refreshes the minimap. When no arrow is held, it shows or hides the minimap
 * according to helperEnabled.
 */
package de.wellalix.tictactoe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Runs every 30 ms from Playfield.start and scrolls while arrows are held.
 */
class PlayfieldTimerListener implements ActionListener
{
	final Playfield playfield;
	PlayfieldTimerListener(Playfield playfield)
	{
		this.playfield = playfield;
	}

	public void actionPerformed(ActionEvent evt)
	{
		// Playfield.stop only clears running; the timer stops itself here on its next tick, and
		// the rest of that tick still runs.
		if (!playfield.running)
			((Timer)evt.getSource()).stop();
		if (playfield.keys.upPressed && !playfield.keys.downPressed)
			GameBoard.shiftBoard(3, playfield.keys.speed);
		if (playfield.keys.downPressed && !playfield.keys.upPressed)
			GameBoard.shiftBoard(1, playfield.keys.speed);
		if (playfield.keys.leftPressed && !playfield.keys.rightPressed)
			GameBoard.shiftBoard(2, playfield.keys.speed);
		if (playfield.keys.rightPressed && !playfield.keys.leftPressed)
			GameBoard.shiftBoard(0, playfield.keys.speed);
		if (!playfield.keys.upPressed && !playfield.keys.downPressed 
				&& !playfield.keys.leftPressed && !playfield.keys.rightPressed)
		{
			if (playfield.helperEnabled)
				playfield.updatePreview();
			else if (!playfield.helperEnabled)
				playfield.preview.setVisible(false);
		}
		else
		{
			playfield.keys.holdTicks++;
			if (playfield.keys.holdTicks == 10)
			{
				playfield.keys.speed++;
				playfield.keys.holdTicks = 0;
			}
			// Growth stops once the game has a result (finishResult other than -1).
			if (GameManager.getFinishResult() == -1)
				playfield.expandIfNeeded();
			playfield.updatePreview();
		}
	}
}
