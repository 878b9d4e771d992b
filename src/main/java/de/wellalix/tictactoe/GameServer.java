/*
 * Runs the host side of the network game. start opens eight player handlers on ports 6380 to 6387,
 * plus a login server and a connection watchdog, each on its own thread. Those loops share the
 * running flag, so stop clears it before closing sockets. The broadcast methods write a line to
 * each handler that has accepted a connection. The notifying flag controls the thread that keeps
 * sending settings and player names.
 */
package de.wellalix.tictactoe;

import java.net.InetAddress;

public class GameServer
{
	static final int BASE_PORT = 6380;

	MessageBubble display;

	/**
	 * Indexed by port % 10, so the client on port 6383 has its name stored at 3.
	 */
	String[] clientNames = new String[8];

	GameScreen game;

	boolean running = false; // ermöglicht die Steuerung des Spielablaufs.
	// Beendigung aller Threads durch false

	ClientHandler[] clients;

	private LoginServer loginServer;

	ChatPanel chat;

	boolean notifying = false; // Ermöglicht das Starten und Stoppen des
	// Threads, der Spielernamen und Einstellungen an die Clients sendet

	GameServer(GameScreen game, MessageBubble display)
	{
		this.game = game;
		this.display = display;
	}

	void start()
	{
		if (this.running)
		{
			System.out.println("ERROR: Server already running.");
			return;
		}

		// Set before any thread starts, because the handler and watchdog loops test it as soon as
		// they run.
		this.running = true;

		// Spieler
		this.clients = new ClientHandler[8];
		Thread[] threads = new Thread[this.clients.length];

		for (int i = 0; i < threads.length; i++)
		{
			this.clients[i] = new ClientHandler(this, BASE_PORT + i);
			threads[i] = new Thread(this.clients[i]);
			threads[i].start();
		}

		// Login-Port wird gestartet.
		this.loginServer = new LoginServer(this);
		new Thread(this.loginServer).start();

		new Thread(new ConnectionWatchdog(this)).start();
	}

	void setDisplay(MessageBubble display)
	{
		this.display = display;
	}


	void setChat(ChatPanel chat)
	{
		this.chat = chat;
	}

	//broadcast-Thread zur Synchronisation mit den clients wird gestartet
	void startStatusBroadcast()
	{
		// Prevents a second broadcaster thread from starting while one is still sending.
		if (this.notifying) return;

		this.notifying = true;

		new Thread(new StatusBroadcaster(this)).start();
	}

	void stopStatusBroadcast()
	{
		// The broadcaster sees this after its current pause, then sends one final round followed
		// by START.
		this.notifying = false;
	}

	/**
	 * start must have run first, because clients is only created there; handlers whose socket is
	 * still null have never accepted a connection and are skipped.
	 */
	void broadcast(String message)
	{
		for (int i = 0; i < this.clients.length; i++)
			if (this.clients[i].socket != null) if (this.clients[i].socket.isConnected()) this.clients[i].writer.println(message);
	}

	void broadcastExcept(String message, InetAddress exception)
	{
		for (int i = 0; i < this.clients.length; i++)
			if (this.clients[i].socket != null) if (this.clients[i].socket.isConnected() && this.clients[i].socket.getInetAddress() != exception) this.clients[i].writer.println(message);
	}

	void stop()
	{
		// Cleared before the shutdowns so that no handler loop goes back to waiting in accept().
		this.running = false;

		for (int i = 0; i < this.clients.length; i++)
			this.clients[i].shutdown();

		this.loginServer.stop();
	}

	/**
	 * Closes only the login port; the player handlers stay open for clients that are already
	 * connected.
	 */
	void stopLoginServer()
	{
		this.loginServer.stop();
	}
}
