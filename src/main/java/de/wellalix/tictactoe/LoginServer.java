package de.wellalix.tictactoe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Diese Klasse überprüft, ob Port besetzt ist, um Clients mit freiem Port zu
 * beliefern.
 */
class LoginServer implements Runnable
{
	private ServerSocket serverSocket;

	private Socket socket;

	private BufferedReader reader;

	private PrintStream writer;

	private boolean running;

	final GameServer server;

	/**
	 * Öffnet anfangs Socket und setzt boolesche Variablen
	 */
	LoginServer(GameServer owner)
	{
		this.server = owner;

		this.running = false;

		try
		{
			this.serverSocket = new ServerSocket(6388);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	void stop()
	{
		this.running = false;

		if (this.serverSocket != null) // null, wenn Port 6388 belegt war
		{
			try
			{
				this.serverSocket.close(); // MUSS, da accept() mit stop() nicht
				// abgebrochen wird
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		if (this.socket == null) return; // socket kann null sein, da es erst durch
		// serverSocket.accept() gesetzt wird

		try
		{
			this.socket.close(); // bricht auch ein wartendes readLine() ab
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
	}

	public void run()
	{
		if (this.serverSocket == null) return; // Port 6388 konnte nicht geöffnet werden

		this.running = true;

		login: while (this.running)
		{

			try
			{

				System.out.println("Server: Login-Port: Waiting for connection");

				this.socket = this.serverSocket.accept();

				System.out.println("Server: Login-Port: Connection founded -  IP(" + this.socket.getInetAddress() + ")");

				this.reader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));

				this.writer = new PrintStream(this.socket.getOutputStream());

				if (!this.running) continue login;

				try
				{
					//Wartezeit, bevor die Nachricht gelesen wird
					Thread.sleep(250);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}

				// Erste Nachricht wird gelesen und verworfen; null, wenn der Client ohne
				// Nachricht getrennt hat
				if (this.reader.readLine() == null) continue login;

				// erster freier Spieler-Port (ab Index 1) wird gesucht
				int port = 0;

				for (int i = 1; i < this.server.clients.length; i++)
					if (!this.server.clients[i].connected)
					{
						port = GameServer.BASE_PORT + i;
						break;
					}

				this.writer.println("PORT " + port);
				this.writer.flush();

				System.out.println("Server: Login-Port: Port " + port + " sended to " + this.socket.getInetAddress());

			}
			catch (IOException e)
			{
				System.out.println("Server: IOException: Login-Port");
				e.printStackTrace();
			}
			finally
			{
				if (this.socket != null)
					try
					{
						this.socket.close();
						System.out.println("Server: Login-Port: closed");
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
			}
		}
	}

}
