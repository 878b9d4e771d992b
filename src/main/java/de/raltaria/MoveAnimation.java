/*
 * Moves a group of components in straight lines toward their targets on each Swing timer tick. The
 * constructor records start positions through MoveTarget, and each tick advances one shared
 * progress fraction by elapsed seconds times rate times the global speed, then repositions every
 * component. It fires the callback once, when progress reaches callbackEvent percent. It stops its
 * timer and reports to Animation.onMoveFinished when progress reaches 1 or a stop was requested.
 */
package de.raltaria;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class MoveAnimation implements ActionListener
{

	private OnFinished callback;
	//variables for calculations
	private MoveTarget[] points;
	private double rate;			//speed timecorrected
	private double step = 0;
	private int callbackEvent;
	private long time;
	private float delta;
	private boolean stop = false;
	private boolean fired = false;

	MoveAnimation(Component[] components, int[] x, int[] y, double duration, OnFinished callback, int callbackEvent){
		this.callback = callback;
		// Duration is percent of the way per second, so 300 gives 3.0 and the move takes about a
		// third of a second at speed 1.
		rate = duration / 100; // normalize to 0-1 (double float)
		this.callbackEvent = callbackEvent;
		points = new MoveTarget[components.length];
		for(int i = 0; i < components.length; i++){
			points[i] = new MoveTarget(components[i], x[i], y[i]);
		}
	}

	/**
	 * Changes the position
	 */
	public void actionPerformed(ActionEvent arg0){
		// While paused the stamp follows the clock, so the pause does not count as moving time.
		if(Animation.paused){
			time = System.currentTimeMillis();
			return;
		}
		
		long now = System.currentTimeMillis();
		
		// On the first running tick there is no earlier stamp, so delta is zero and nothing moves
		// until the next tick.
		if(time == 0) time = now;
		
		delta = ((float) (now - time)) / 1000;

		// Example: rate 3, a 10 ms tick and speed 1 add 0.03 to step.
		step += rate * delta * Animation.getSpeed();
		
		applyPositions();
		
		if(!fired && !stop){
			// The callback fires at most once and never after requestStop; with callbackEvent 100
			// it fires on the tick where step reaches 1, before the timer stops.
			if(step * 100 >= callbackEvent){
					fired = true;
					if(callback != null) callback.onFinished();
			}
		}
	
		if(step >= 1){			//finished
			((Timer) arg0.getSource()).stop();
			Animation.onMoveFinished(this);
			
		}else{					//not finished
			if(stop){
				((Timer) arg0.getSource()).stop();
				Animation.onMoveFinished(this);
			}
		}
		// Renewed on every running tick so each delta covers only the last interval.
		time = now;
	}
	
	void requestStop(){
		stop = true;
	}
	
	protected Component[] getComponents(){
		Component[] c = new Component[points.length];
		for(int i = 0; i < c.length; i++){
			c[i] = points[i].component;
		}
		return c;
	}
	
	/**
	 * Applies the movement
	 */
	private void applyPositions(){
		
		
		// Snaps to the exact end points, because step can overshoot 1 and the linear formula would
		// carry past the target.
		if(step >= 1){	//animation finished
			for(int i = 0; i < points.length; i++){
				points[i].component.setLocation(points[i].endX, points[i].endY);
			}
		}else{			//not finished
			for(int i = 0; i < points.length; i++){
				// Distances are unsigned, so the direction comes from comparing start and end; the
				// cast truncates, e.g. distance 5 at step 0.5 moves 2.
				int progressX = (int) (points[i].distanceX * step);
				int progressY = (int) (points[i].distanceY * step);
				
				int newX = 0;
				if(points[i].startX <= points[i].endX) newX = points[i].startX + progressX;
				else newX = points[i].startX - progressX;
				
				int newY = 0;
				if(points[i].startY <= points[i].endY) newY = points[i].startY + progressY;
				else newY = points[i].startY - progressY;

				points[i].component.setLocation(newX, newY);
			}
		}
	}
}
