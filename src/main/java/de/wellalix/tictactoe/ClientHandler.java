package de.wellalix.tictactoe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Klasse für Spieler (thread)
 */
class ClientHandler implements Runnable
{
	int port; // Eindeutige Portnummer des Clients

	private ServerSocket serverSocket;

	Socket socket;

	private BufferedReader reader;

	PrintStream writer;

	long lastActivityMillis; // Zeitstempel

	boolean connected; // true, solange ein Client verbunden ist

	private boolean listening; // Ermöglicht Stoppen der Nachrichtenschleife durch stopListening()

	final GameServer server;

	/**
	 * Öffnet anfangs die Sockets und setzt boolesche Variablen
	 */
	ClientHandler(GameServer owner, int port)
	{
		this.server = owner;

		this.connected = false;
		this.listening = false;

		this.port = port;

		try
		{
			this.serverSocket = new ServerSocket(port);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void run()
	{
		if (this.serverSocket == null) return; // Port konnte nicht geöffnet werden

		while (this.server.running)
		{
			try
			{
				System.out.println("Server: Waiting for connection Port(" + this.port + ")");
				this.lastActivityMillis = 0;

				this.socket = this.serverSocket.accept();
				this.connected = true;

				System.out.println("Server: Connection founded -  IP(" + this.socket.getInetAddress() + ") Port(" + this.port + ")");

				this.reader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));

				this.writer = new PrintStream(this.socket.getOutputStream());

				this.listening = true;

				while (this.listening)
				{
					try
					{
						Thread.sleep(250);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}

					if (this.reader.ready()) // wenn Nachricht eingelesen wurde
						handleMessage(this.reader.readLine());
				}

			}
			catch (IOException e)
			{
				System.out.println("Server: IOException Port(" + this.port + ")");
				e.printStackTrace();
			}
			finally
			{
				//alle Anweisungen hier, werden in jedem Fall nach Schließen des
				// Sockets, egal ob aus Exception oder anderem Grund, durchgeführt
				this.connected = false;

				if (this.socket != null)
					try
					{
						this.socket.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
			}
		}

		try
		{
			this.serverSocket.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		System.out.println("Server: closed Port(" + this.port + ")");
	}

	void shutdown()
	{
		this.server.running = false; // Diese und folgende dienen zur Beendigung
		// der Threads

		this.listening = false;

		if (!this.connected && this.serverSocket != null)
			// Wenn accept() noch blockiert
			try
			{
				this.serverSocket.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

		if (this.reader == null) return; // kann null sein, da es erst nach accept() initialisiert wird

		try
		{
			this.reader.close();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
	}

	void stopListening()
	{
		this.listening = false;
	}

	void handleMessage(String message)
	{
		String[] msg = message.split(" ");

		//Switch-Verzweigungen nach nachrichtentyp
		switch (msg[0])
		{
		case "SET_FELD":
			Tile[][] fields = GameBoard.getTiles();

			if (msg.length < 3) break;

			int x;
			int y;

			try
			{
				x = Integer.valueOf(msg[1]);
				y = Integer.valueOf(msg[2]);
			}
			catch (NumberFormatException e)
			{
				break;
			}

			// nur Koordinaten innerhalb des Spielfelds werden übernommen
			if (x < 0 || x >= fields.length || fields[x] == null || y < 0 || y >= fields[x].length) break;

			// Symbol wird auf Spielfeld gezeichnet
			fields[x][y].placeAndFlash(500, GameManager.getCurrentPlayer());

			// Hinter den Kulissen (im Datensatz) wird das Zeichen gesetzt
			GameManager.makeMove(x, y);

			// zu allen anderen Clients
			this.server.broadcastExcept(message, this.socket.getInetAddress());
			break;

		case "UPDATE":
			this.lastActivityMillis = System.currentTimeMillis(); // aktuelle Zeit wird
			//für Überprüfung der
			//Verbindung gespeichert
			break;

		case "LOGOUT":
			stopListening();
			this.server.game.players.removeSlot(this.port % 10);

			this.server.display.show("Verbindung zu " + this.server.clientNames[this.port % 10] + " unterbrochen.", null, false, 5000);
			this.server.broadcast("NOTIFY " + "Verbindung zu " + this.server.clientNames[this.port % 10] + " unterbrochen.");

			System.out.println("Server: Lost connection. Port(" + this.server.clients[this.port % 10].port + ")");
			break;

		case "CHAT":
			this.server.chat.addMessage(message.substring(7, message.length()), Integer.valueOf(msg[1]));
			this.server.broadcast(message);
			break;

		default:
			//Bedeutet, dass es der initiale Spieler-Name ist!

			this.server.game.players.addName(message);
			//an alle aktiven Clients
			this.server.broadcastExcept("NOTIFY " + "Verbindung zu " + message + " hergestellt.", this.socket.getInetAddress());
			this.server.clientNames[this.port % 10] = message;
			this.server.display.show("Verbindung zu " + message + " hergestellt.", null, false, 5000);

			//an neuen über die aktuelle Spieleinstellung informieren
			this.writer.println("EINSTELL " + this.server.game.describeSettings());

			// Array mit String-Name wird dem Client gesendet
			String[] players = this.server.game.players.serialize();

			this.writer.println("SPIELER");

			for (int i = 0; i < 9; i++)
				this.writer.println(players[i]);
		}
	}
}
