/*
 * Runs as an animation finish callback. It slides the first four MainMenu credit labels 200 px
 * left from their current x, keeping y, over 200 units.
 */
package de.wellalix.tictactoe;

import javax.swing.JLabel;

import de.raltaria.Animation;
import de.raltaria.OnFinished;

class SlideInAnimation implements OnFinished
{
	final MainMenu menu;

	SlideInAnimation(MainMenu mainMenu)
	{
		menu = mainMenu;
	}
	@Override
	public void onFinished() 
	{
		int[] xindex = new int[4];
		int[] yindex = new int[4];
		for(int i = 0; i < 4; i++)
		{
			// Targets are computed from current positions. For example, a label at x 400 moves to
			// 200.
			xindex[i] = menu.creditLabels[i].getX() - 200;
			yindex[i] = menu.creditLabels[i].getY();
		}
		 Animation.moveComponents(new JLabel[]{menu.creditLabels[0],
				 menu.creditLabels[1],
				 menu.creditLabels[2],
				 menu.creditLabels[3]},
				 xindex,yindex,200.0F,null);
	}
}
