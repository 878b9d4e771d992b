package de.wellalix.tictactoe;

/**
 * Thread, der kontinuierlich Einstellungen und Spielernamen an die Clients überträgt.
 */
class StatusBroadcaster implements Runnable
{
	final GameServer server;

	StatusBroadcaster(GameServer server)
	{
		this.server = server;
	}

	public void run()
	{
		//solange die Übertragung aktiv ist
		while (this.server.notifying)
		{
			this.server.broadcast("EINSTELL " + this.server.game.describeSettings());

			String[] names = this.server.game.players.serialize();
			this.server.broadcast("SPIELER");

			for (int i = 0; i < 9; i++)
				this.server.broadcast(names[i]);

			try
			{
				//Zeitabstand zwischen Übertragungen
				Thread.sleep(1500);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		this.server.broadcast("EINSTELL " + this.server.game.describeSettings());

		String[] names = this.server.game.players.serialize();

		this.server.broadcast("SPIELER");

		for (int i = 0; i < 9; i++)
			this.server.broadcast(names[i]);

		//Start des Spiels wird den Clients mitgeteilt
		this.server.broadcast("START");

	}
}
