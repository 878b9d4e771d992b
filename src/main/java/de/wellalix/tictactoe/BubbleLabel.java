/*
 * Draws the message bubble's content itself: a translucent light-gray box whose width follows the
 * text, an optional 30-pixel icon to the right of the text, and black text on top. setMessage only
 * stores the text and image, and paintComponent recomputes the size on every repaint.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.JLabel;

class BubbleLabel extends JLabel {
	
	private static final long serialVersionUID = 1L;
	
	String text;
	Image image;
	
	final MessageBubble bubble;
	
	BubbleLabel(MessageBubble bubble) {
		super();
		this.bubble = bubble;
	}
	
	/**
	 * A null icon name clears any earlier icon, so the box shrinks back to the text-only width.
	 */
	void setMessage(String message, String icon_name) {
		text = message;
		
		if (icon_name != null)
			image = GameWindow.loadScaledIcon("s_" + icon_name + "_white.png", 30).getImage();
		else
			image = null;
	}
	
	@Override
	public void paintComponent(Graphics f) {
		super.paintComponent(f);
		
		if (text == null)
			return;
		
		Graphics2D g2d = (Graphics2D) f;
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
		
		int wideness = f.getFontMetrics(this.getFont()).stringWidth(text);
		
		f.setColor(new Color(220, 220, 220, 150));
		
		// With an icon the box gets 40 extra pixels. For text 100 wide it becomes 140 wide, and
		// the icon sits at x 110.
		if (image != null) {
			this.setSize(wideness + 40, this.getHeight());
			
			f.fillRect(0, 0, this.getWidth(), this.getHeight());
			f.drawImage(image, wideness + 10, 3, null);
		}
		else {
			this.setSize(wideness + 15, this.getHeight());
			
			f.fillRect(0, 0, this.getWidth(), this.getHeight());
		}
		
		g2d.setColor(Color.BLACK);
		g2d.drawString(text, 10, 23);
	}

}
