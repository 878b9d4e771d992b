/*
 * Handles the "host" button of NetworkMenu. It works like the client button, but uses mode 1 and
 * the host button, and shows only the name label and name field. A press places the components 20
 * px below their targets, animates them up, hides the client button and focuses the name field.
 */
package de.wellalix.tictactoe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import de.raltaria.Animation;

class HostButtonListener extends MouseAdapter
{
	final NetworkMenu owner;

	HostButtonListener(NetworkMenu networkMenu)
	{
		owner = networkMenu;
	}
	public void mouseEntered(MouseEvent arg0) 
	{
		if(owner.mode != 1)
			owner.hostButton.setIcon(GameWindow.loadIcon("host_on.png"));
	}
	
	public void mouseExited(MouseEvent arg0) 
	{
		owner.hostButton.setIcon(GameWindow.loadIcon("host_off.png"));
	}

	public void mousePressed(MouseEvent arg0) 
	{
		// A press while already in host mode returns early, so the animation does not replay.
		if(owner.mode == 1)
			return;
		owner.mode = 1;
		// Start y values are 20 px below the targets given to moveComponents. For example, the
		// host button goes from 270 to 250 and the OK button from 395 to 375.
		owner.boxLabel.setLocation(5,50);
		owner.nameLabel.setLocation(213, 320);
		owner.nameField.setLocation(185, 360);
		owner.nameField.setSize(140,30);
		owner.hostButton.setCursor(null);
		owner.hostButton.setIcon(GameWindow.loadIcon("host_off.png"));
		owner.hostButton.setLocation(147, 270);
		
		owner.okButton.setLocation(231,395);

		Animation.moveComponents(new JComponent[]{owner.hostButton,
				owner.boxLabel,
				owner.nameLabel,
				owner.nameField,
				owner.okButton},
				new int[]{147,5,213,185,231},
				new int[]{250,30,300,340,375},
				300F,null);
		
		// Only the client button is hidden. The IP label and IP field keep their visibility from
		// showButtons, which hides them.
		owner.okButton.setVisible(true);
		owner.clientButton.setVisible(false);
		owner.boxLabel.setVisible(true);
		owner.nameLabel.setVisible(true);
		owner.nameField.setVisible(true);

		owner.nameField.requestFocus();
	}
}
