/*
 * Checks every player handler once a second and drops any client whose last UPDATE is more than 15
 * seconds old. Dropping a client frees its player slot and reports the loss on the host display
 * and to all clients. It keeps checking until the server's shared running flag turns false.
 */
package de.wellalix.tictactoe;

/**
 * Thread, der automatisch abgebrochene Verbindungen erkennt.
 */
class ConnectionWatchdog implements Runnable
{
	final GameServer server;

	ConnectionWatchdog(GameServer server)
	{
		this.server = server;
	}

	public void run()
	{
		while (this.server.running)
		{
			try
			{
				// Prüfung in regelmäßigen Abständen
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			// A timestamp of zero means no UPDATE has arrived since the handler last began waiting
			// for a connection, so that handler is skipped. For example, an UPDATE at 10000 ms and
			// a check at 25500 ms give 15500 > 15000, and the client is dropped.
			for (int i = 0; i < this.server.clients.length; i++)
			{
				//wenn maximale zeit ohne Antwort überschritten ist
				if (this.server.clients[i].lastActivityMillis != 0 && System.currentTimeMillis() - this.server.clients[i].lastActivityMillis > 15000)
				{
					// --> Client nicht mehr connected
					this.server.clients[i].stopListening();
					// Index i is also the slot number, because handler i listens on BASE_PORT + i.
					this.server.game.players.removeSlot(i);

					this.server.display.show("Verbindung zu " + this.server.clientNames[i] + " unterbrochen.", null, false, 5000);
					this.server.broadcast("NOTIFY " + "Verbindung zu " + this.server.clientNames[i] + " unterbrochen.");

					System.out.println("Server: Lost connection Port(" + this.server.clients[i].port + ")");
				}
			}
		}
	}
}
