package de.wellalix.tictactoe;

import de.raltaria.Animation;

class BubbleFadeTask implements Runnable {
	
	final BubbleFadeCallback owner;
	private final int delay;
	private final long startTime;
	
	BubbleFadeTask(BubbleFadeCallback owner, int delay, long last_shown) {
		this.owner = owner;
		this.delay = delay;
		this.startTime = last_shown;
	}
	
	@Override
	public void run() {
		
		// Warte delay Millisekunden bis die Nachricht wegfaehrt
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		/* Die Bubble soll nur versteckt werden, falls nicht nochmal ein Timer
		 * gestartet wurde mit show
		 * der gespeicherte Timewert in startTime sollte also immer noch dem in last_shown entsprechen */
		if (owner.bubble.last_shown == startTime) {
			Animation.moveComponent(owner.bubble.label, 5, -5, 200.0F, null);
			owner.bubble.is_visible = false;
		}
	}
}
