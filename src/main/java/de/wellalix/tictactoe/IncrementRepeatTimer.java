/*
 * Ticks every 100 ms for an IncrementArrowListener. It waits three ticks as a hold delay, then
 * repeats one press per tick while held, and once the button is released it stops itself and
 * resets the listener's repeat state.
 */
package de.wellalix.tictactoe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class IncrementRepeatTimer implements ActionListener
{

	final IncrementArrowListener listener;

	IncrementRepeatTimer(IncrementArrowListener listener){
		this.listener = listener;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0){
		if(listener.repeatCount == 3){
			if(!listener.pressed){
				((Timer) arg0.getSource()).stop();
				listener.timerRunning = false;
				listener.repeatCount = 0;
			}else{
				listener.mousePressed(listener.lastEvent);	//repeat the press while held
			}
		}else listener.repeatCount++;
	}
}
