package de.wellalix.tictactoe;

import de.raltaria.OnFinished;

class BubbleFadeCallback implements OnFinished {
	
	final MessageBubble bubble;
	private final int duration;
	private final long startTime;
	
	BubbleFadeCallback(MessageBubble _this, int delay, long last_shown) {
		this.bubble = _this;
		this.duration = delay;
		this.startTime = last_shown;
	}
	
	@Override
	public void onFinished() {
		new Thread(new BubbleFadeTask(this, duration, startTime)).start();
	}
}
