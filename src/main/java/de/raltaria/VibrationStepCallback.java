/*
 * After each swing, counts one swing off and starts the next step.
 */
package de.raltaria;

class VibrationStepCallback implements OnFinished
{
	final Vibration vibration;
	
	VibrationStepCallback(Vibration v){
		vibration = v;
	}
	
	public void onFinished(){
		vibration.swings--;
		vibration.step();
	}
}
