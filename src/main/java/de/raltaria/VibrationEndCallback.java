/*
 * Removes a vibration from the registry in Animation once its return move completes.
 */
package de.raltaria;

class VibrationEndCallback implements OnFinished
{
	
	final Vibration vibration;
	
	VibrationEndCallback(Vibration v){
		vibration = v;
	}
	
	public void onFinished(){
		Animation.onVibrationFinished(vibration);
	}
}
