package de.wellalix.tictactoe;

import de.raltaria.Animation;

class BubbleHideTask implements Runnable {
	
	final MessageBubble bubble;
	private final long startTime;
	
	BubbleHideTask(MessageBubble bubble, long last_shown) {
		this.bubble = bubble;
		this.startTime = last_shown;
	}
	
	@Override
	public void run() {
		
		// Warte 1500 Millisekunden bis die Nachricht wegfaehrt
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		/* Die Bubble soll nur versteckt werden, falls nicht nochmal ein Timer
		 * gestartet wurde mit showPersistent
		 * der gespeicherte Timewert in startTime sollte also immer noch dem in last_shown entsprechen */
		if (bubble.last_shown == startTime) {
			Animation.moveComponent(bubble.label, 5, -5, 200.0F, null);
			bubble.is_visible = false;
		}
	}
}
