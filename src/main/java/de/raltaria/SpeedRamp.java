/*
 * Moves Animation.speed toward a target on its own thread every 500 ms: by steps while half the
 * remaining gap exceeds steps, else to the midpoint, snapping to the target within 0.0001 so the
 * loop ends. It quits early once a newer ramp has advanced Animation.lastStart.
 */
package de.raltaria;

class SpeedRamp implements Runnable{

	private final float newSpeed;

	private final long time;
	private final float steps;

	SpeedRamp(float newSpeed, long time, float steps){
		this.newSpeed = newSpeed;
		this.time = time;
		this.steps = steps;
	}

	@Override
	public void run(){
		boolean higher = false;
		if(Animation.speed < newSpeed) higher = true;

		while(Animation.speed != newSpeed && time == Animation.lastStart){
			if(Math.abs(Animation.speed - ((Animation.speed + newSpeed)/2)) > steps){
				if(higher) Animation.speed += steps;
				else Animation.speed -= steps;
			}
			else{
				Animation.speed = (Animation.speed + newSpeed) / 2;
			}
			
			if(Math.abs(Animation.speed - newSpeed) < 0.0001f) Animation.speed = newSpeed;
			
			try{
				Thread.sleep(500);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
	}
}
