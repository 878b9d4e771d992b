/*
 * Builds the online setup components, all hidden, on the shared layered pane. It then drives them
 * through choice, host and client modes. showButtons resets to the choice, the button listeners
 * set up a mode, and submit acts on it. Host submit starts a GameServer and the game at once.
 * Client submit creates a NetworkClient, registers it with GameManager and starts connecting.
 * cancel stops whichever of the two the current mode owns.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import de.raltaria.Animation;

/**
 * Host and join screen. mode is 0 for the choice, 1 for host setup and 2 for client setup. The
 * button listeners set it and submit and cancel branch on it.
 */
public class NetworkMenu
{
	/**
	 * These fields are package-private because the host, client and OK listeners move and show
	 * them directly.
	 */
	JLabel hostButton;
	JLabel clientButton;
	JLabel okButton;
	private JLabel errorLabel;
	JLabel nameLabel;
	JLabel ipLabel;
	JTextField nameField;
	JTextField ipField;
	private MainMenu menu;
	private GameScreen game;
	JLabel boxLabel;
	private NetworkClient client;
	private GameServer server;
	private JLayeredPane layers;
	int mode = 0;
	/**
	 * True between showButtons and hideButtons. Read through isMenuShown.
	 */
	private boolean menuShown = false;
	
	NetworkMenu(JLayeredPane layers, MainMenu menu, GameScreen game)
	{
		this.game = game;
		this.menu = menu;
		this.layers = layers;
		
		hostButton = new JLabel(GameWindow.loadIcon("host_off.png"));
		hostButton.setBounds(127,240,215,29);
		hostButton.setHorizontalAlignment(SwingConstants.CENTER);
		hostButton.setVisible(false);
		hostButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		hostButton.addMouseListener(new HostButtonListener(this));
		// Layer 14 puts the buttons and text fields above the info labels (6) and the box image
		// (5).
		layers.add(hostButton, new Integer(14));
		
		clientButton = new JLabel(GameWindow.loadIcon("client_off.png"));
		clientButton.setBounds(135,300,223,30);
		clientButton.setHorizontalAlignment(SwingConstants.CENTER);
		clientButton.setVisible(false);
		clientButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		clientButton.addMouseListener(new ClientButtonListener(this));
		layers.add(clientButton, new Integer(14));
	
		okButton = new JLabel(GameWindow.loadIcon("ok_off.png"));
		// These bounds are only a start. Both setup listeners move the button to 231,395 before it
		// is shown.
		okButton.setBounds(201,290,48,30);
		okButton.setHorizontalAlignment(SwingConstants.CENTER);
		okButton.setVisible(false);
		okButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		okButton.addMouseListener(new OkButtonListener(this));
		layers.add(okButton, new Integer(14));
	
		boxLabel = new JLabel(GameWindow.loadIcon("kasten.png"));
		boxLabel.setBounds(5,30,500,500);
		boxLabel.setVisible(false);
		layers.add(boxLabel, new Integer(5));
		
		// Only the size is set here. Its location comes from the host or client listener, which
		// differ.
		nameLabel = new JLabel(GameWindow.loadIcon("name.png"));
		nameLabel.setSize(84,29);
		nameLabel.setVisible(false);
		layers.add(nameLabel, new Integer(6));
		
		ipLabel = new JLabel(GameWindow.loadIcon("ip.png"));
		ipLabel.setSize(33,28);
		ipLabel.setVisible(false);
		layers.add(ipLabel, new Integer(6));
		
		nameField = new JTextField();
		nameField.setVisible(false);
		nameField.setForeground(Color.BLACK);
		nameField.setHorizontalAlignment(JTextField.CENTER);
		nameField.setFont(new Font("Arial",Font.PLAIN,16));
		nameField.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		nameField.setSelectionColor(Color.BLACK);
		nameField.setSelectedTextColor(Color.WHITE);
		// Enter in the name field goes to NewGameListener, and Enter in the IP field goes to
		// ResumeGameListener, not to submit directly.
		nameField.addActionListener(new NewGameListener(this));
		layers.add(nameField, new Integer(14));
		
		ipField = new JTextField();
		ipField.setBounds(173, 280, 104,30);
		ipField.setVisible(false);
		ipField.setForeground(Color.BLACK);
		ipField.setHorizontalAlignment(JTextField.CENTER);
		ipField.setFont(new Font("Arial",Font.PLAIN,16));
		ipField.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		ipField.setSelectionColor(Color.BLACK);
		ipField.setSelectedTextColor(Color.WHITE);
		ipField.addActionListener(new ResumeGameListener(this));
		layers.add(ipField, new Integer(14));
		
		// One error label serves several messages. submit and showError reset its text and color
		// each time.
		errorLabel = new JLabel("Fehler beim Verbinden!");
		errorLabel.setBounds(0, 410,510,30);
		errorLabel.setFont(new Font("Arial",Font.PLAIN,16));
		errorLabel.setVisible(false);
		errorLabel.setForeground(Color.RED);
		errorLabel.setHorizontalAlignment(SwingConstants.CENTER);
		layers.add(errorLabel, new Integer(6));
	}
	
	void showButtons()
	{
		menuShown = true;
		mode = 0;
		nameField.setVisible(false);
		ipField.setVisible(false);
		okButton.setVisible(false);
		nameLabel.setVisible(false);
		ipLabel.setVisible(false);
		boxLabel.setVisible(false);
		errorLabel.setVisible(false);
		
		// Both buttons start at x 127 and slide to x 155 on their own rows.
		hostButton.setLocation(127, 240);
		clientButton.setLocation(127,300);
		
		Animation.moveComponents(new JLabel[]{hostButton,clientButton},
				new int[]{155,155},
				new int[]{240,300},
				500F,null);

		hostButton.setVisible(true);
		clientButton.setVisible(true);
		Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
		hostButton.setCursor(handCursor);
		clientButton.setCursor(handCursor);
	}
	
	void hideButtons()
	{
		menuShown = false;
		hostButton.setVisible(false);
		clientButton.setVisible(false);
		nameField.setVisible(false);
		ipField.setVisible(false);
		okButton.setVisible(false);
		nameLabel.setVisible(false);
		ipLabel.setVisible(false);
		boxLabel.setVisible(false);
		errorLabel.setVisible(false);
	}	

	int getMode()
	{
		return mode;
	}
	boolean isMenuShown()
	{
		return menuShown;
	}
	
	/**
	 * The color is reset because submit leaves the label gray while connecting.
	 */
	void showError()
	{
		errorLabel.setText("Fehler beim Verbinden!");
		errorLabel.setForeground(Color.RED);
		errorLabel.setVisible(true);
	}
	
	/**
	 * Mode 1 (host) makes the board editable and is passed to animateMenuOut. Any other mode is
	 * treated as a client.
	 */
	void startGame()
	{
		hideButtons();

        menu.animateMenuOut(true,(mode == 1));
		game.setEditable(mode == 1);
		game.setNamesMode(true);
		game.start();
	}
	
	/**
	 * Only the object that belongs to the current mode is stopped. In mode 0, or when nothing was
	 * created, nothing happens.
	 */
	void cancel()
	{
		//Setup abbrechen
		if(mode == 1 && server != null)
			server.stop();
		else
			if(mode == 2 && client != null)
				client.stopClient();
	}
	
	/**
	 * Every mode other than 1 takes the client branch.
	 */
	final void submit()
	{
		if(mode == 1)
		{
			// Trimming means a name made only of spaces counts as empty and is rejected.
			String name = nameField.getText().trim();
			if(name.equals(""))
			{
				errorLabel.setText("Bitte Namen eingeben.");
				errorLabel.setVisible(true);
				return;
			}
			server = new GameServer(game, new MessageBubble(layers));
			server.start();
			hideButtons();
			menu.animateMenuOut(true, (mode == 1));
			// GameManager's static state is set up before game.start. The server becomes the
			// message sender and this side is marked as host.
			GameManager.setOnlineMode(true);
			GameManager.setMessageSender(server);
			GameManager.setHost(true);
			game.setEditable(true);
			game.setNamesMode(true);
			// The host's own name is added to the player list before the game starts.
			game.players.addName(name);
			game.start();
		}
		else
		{	
			String name = nameField.getText().trim();
			if(name.equals(""))
			{
				nameField.requestFocus();
				errorLabel.setText("Bitte Namen eingeben.");
				errorLabel.setVisible(true);
				return;
			}
			// Only emptiness is checked here. The address format is left to NetworkClient.
			if(ipField.getText().trim().equals(""))
			{
				ipField.requestFocus();
				errorLabel.setText("Bitte IP-Adresse eingeben.");
				errorLabel.setVisible(true);
				return;
			}
			// A client still connecting from an earlier OK is stopped first.
			if(client != null)
				client.stopClient();
			client = new NetworkClient(ipField.getText().trim(),name, menu, game, this, new MessageBubble(layers));
			// Online mode and the client are registered before connecting starts. The host flag is
			// false here but true for the host.
			GameManager.setOnlineMode(true);
			GameManager.setClient(client);
			GameManager.setHost(false);
	    	// The gray label stays visible while startClient connects. showError later turns it
	    	// red.
	    	errorLabel.setText("Verbinden...");
	    	errorLabel.setForeground(Color.GRAY);
			errorLabel.setVisible(true);
	    	client.startClient();
		}
	}
}
