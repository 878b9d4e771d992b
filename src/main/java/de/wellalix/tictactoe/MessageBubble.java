/*
 * Shows short notices in a label on layer 4 of the game's layered pane. show slides the label in
 * from above and, unless persistent, hides it after a delay. Each display stamps last_shown, and
 * the hide tasks act only if no newer display has replaced that stamp.
 */
package de.wellalix.tictactoe;

import java.awt.Font;

import javax.swing.JLayeredPane;

import de.raltaria.Animation;
import de.raltaria.OnFinished;

public class MessageBubble {
	
	BubbleLabel label = new BubbleLabel(this);
	long last_shown;
	boolean is_visible;
	
	MessageBubble(JLayeredPane layers) {
		
		label.setSize(35, 33);
		label.setFont(new Font("Arial", Font.BOLD, 16));
		layers.add(label, new Integer(4));
	}
	
	void show(String message, String name, boolean persistent, int delay) {
		
		label.setLocation(5, -5);
		label.setMessage(message, name);
		
		this.last_shown = System.currentTimeMillis();
		
		OnFinished callback = null;
		
		if (!persistent)
			callback = new BubbleFadeCallback(this, delay, last_shown);
		
		Animation.moveComponent(label, 5, 30, 200.0F, callback);
		
		is_visible = true;
	}
	
	boolean getVisible() {
		return is_visible;
	}
	
	/**
	 * Replaces the text in place without the slide animation. When not persistent, the hide
	 * follows after a fixed 1500 ms.
	 */
	void showPersistent(String message, String name, boolean persistent) {
		label.setMessage(message, name);
		label.repaint();
		
		this.last_shown = System.currentTimeMillis();
		
		if (!persistent)
			new Thread(new BubbleHideTask(this, last_shown)).start();
	}
}
