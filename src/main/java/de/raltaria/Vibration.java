/*
 * Shakes a component sideways for a number of swings, one MoveAnimation per swing. The first swing
 * moves 5 px from the remembered start and later ones 10 px, with the direction set by the parity
 * of swings. After each move VibrationStepCallback decrements swings and calls step again. At zero
 * swings it returns to the start through Animation.moveComponent, whose end callback removes the
 * vibration from the registry in Animation.
 */
package de.raltaria;

import java.awt.Component;

import javax.swing.Timer;

class Vibration
{
	private Component component;
	int swings;
	private boolean start = true;
	private int startX, startY;
	
	Vibration(Component component, int swings){
		this.component = component;
		this.swings = swings;
	}
	
	
	void step(){
		int destX = 0;

		if(swings == 0){
			Animation.moveComponent(component, startX, startY, 500, new VibrationEndCallback(this), 100);
			
		}else{
			if(start){
				start = false;
				startX = component.getX();
				startY = component.getY();
				
				if(swings % 2 == 0) destX = component.getX() + 5;
				else destX = component.getX() - 5;
			}else{
				if(swings % 2 == 0) destX = component.getX() + 10;
				else destX = component.getX() - 10;
			}
			
			MoveAnimation animation = new MoveAnimation(new Component[]{component}, new int[]{destX}, new int[]{component.getY()}, 1000d, new VibrationStepCallback(this), 100);
			int delay = (int) ((1 / Animation.updateRate) * 1000);
			new Timer(delay, animation).start();
			
		}
	}

	
	Component getComponent(){
		return component;
	}
	
	
	/**
	 * Falls mit der Vibration fertig, dann return true
	 */
	boolean isFinished(){
		if(swings == 0) return true;
		else return false;
	}
}
