/*
 * Ticks every 100 ms for a DecrementArrowListener. The first three ticks are a hold delay, and
 * after that each tick repeats the last press while held, or stops the timer and resets the
 * listener once the button is released.
 */
package de.wellalix.tictactoe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
*
* manages repeat of pressing arrows
*
*/
class DecrementRepeatTimer implements ActionListener
{

	final DecrementArrowListener listener;

	DecrementRepeatTimer(DecrementArrowListener listener){
		this.listener = listener;
	}
	
	public void actionPerformed(ActionEvent arg0){
		if(listener.repeatCount == 3){
			if(!listener.pressed){
				((Timer) arg0.getSource()).stop();
				listener.timerRunning = false;
				listener.repeatCount = 0;
			}else{
				listener.mousePressed(listener.lastEvent);
			}
		}else listener.repeatCount++;
	}
}
