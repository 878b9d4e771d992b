/*
 * The main-menu "online" button. Hover swaps its icon. A press opens the NetworkMenu choice, hides
 * the three main buttons, moves the back button and slides the title to 5,30.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import de.raltaria.Animation;

class OnlineButtonListener extends MouseAdapter
{
	final MainMenu menu;

	OnlineButtonListener(MainMenu mainMenu)
	{
		menu = mainMenu;
	}
	public void mouseEntered(MouseEvent arg0) 
	{
		menu.onlineButton.setIcon(GameWindow.loadIcon("online_on.png"));
	}
	
	public void mousePressed(MouseEvent arg0) 
	{
		// showButtons also resets NetworkMenu to mode 0, so any earlier setup is discarded.
		menu.networkMenu.showButtons();
		menu.onlineButton.setVisible(false);
		menu.offlineButton.setVisible(false);
		menu.startButton.setVisible(false);
		
		menu.backButton.setLocation(431,0);
		Animation.moveComponent(menu.titleLabel,5,30,300.0F,null);		
	}

	public void mouseExited(MouseEvent arg0) 
	{
		menu.onlineButton.setIcon(GameWindow.loadIcon("online_off.png"));
	}
}
