/*
 * Links the end of the bubble's slide-in animation to its delayed hide by running BubbleFadeTask
 * on a new thread with the stored delay and timestamp.
 */
package de.wellalix.tictactoe;

import de.raltaria.OnFinished;

class BubbleFadeCallback implements OnFinished {
	
	final MessageBubble bubble;
	private final int delay;
	private final long startTime;
	
	BubbleFadeCallback(MessageBubble bubble, int delay, long last_shown) {
		this.bubble = bubble;
		this.delay = delay;
		this.startTime = last_shown;
	}
	
	@Override
	public void onFinished() {
		new Thread(new BubbleFadeTask(this, delay, startTime)).start();
	}
}
