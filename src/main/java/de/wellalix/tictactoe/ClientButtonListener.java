/*
 * Handles the "client" button of NetworkMenu. Hovering lights the icon unless client setup (mode
 * 2) is already open. A press switches the menu to client setup. It places the box, the name and
 * IP labels and fields, and the OK button 20 px below their targets, then animates them up. The
 * host button is hidden.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import de.raltaria.Animation;

class ClientButtonListener extends MouseAdapter
{
	final NetworkMenu owner;

	ClientButtonListener(NetworkMenu networkMenu)
	{
		owner = networkMenu;
	}
	public void mouseEntered(MouseEvent arg0) 
	{
		if(owner.mode != 2)
			owner.clientButton.setIcon(GameWindow.loadIcon("client_on.png"));
	}
	
	public void mouseExited(MouseEvent arg0) 
	{
		owner.clientButton.setIcon(GameWindow.loadIcon("client_off.png"));
	}

	public void mousePressed(MouseEvent arg0) 
	{
		// A second press in client mode is ignored, so the slide-in animation does not restart.
		if(owner.mode == 2)
			return;
		owner.mode = 2;
		// Each start position is 20 px below its target in the arrays passed to moveComponents.
		// For example, the client button goes from y 265 to 245 while x stays 150.
		owner.boxLabel.setLocation(5,50);
		
		owner.nameLabel.setLocation(160, 320);
		owner.nameField.setBounds(150, 360,100,30);
		owner.ipLabel.setLocation(295, 320);
		owner.ipField.setBounds(270,360,90,30);
		
		owner.clientButton.setLocation(150, 265);
		owner.clientButton.setCursor(null);
		owner.clientButton.setIcon(GameWindow.loadIcon("client_off.png"));
		owner.okButton.setLocation(231,395);
		
		// The three arrays match by position: component, target x, target y. The animation takes
		// 300 units.
		Animation.moveComponents(new JComponent[]{owner.clientButton,
				owner.boxLabel,
				owner.nameLabel,
				owner.nameField,
				owner.ipLabel,
				owner.ipField,
				owner.okButton},
				new int[]{150,5,160,150,295,270,231},
				new int[]{245,30,300,340,300,340,375},
				300F,null);
		
		
		owner.okButton.setVisible(true);
		owner.hostButton.setVisible(false);
		owner.boxLabel.setVisible(true);
		owner.nameLabel.setVisible(true);
		owner.nameField.setVisible(true);
		
		owner.ipLabel.setVisible(true);
		owner.ipField.setVisible(true);

		// The name field gets focus, so typing and Enter go straight to it.
		owner.nameField.requestFocus();
	}
}
