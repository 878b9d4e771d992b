/*
 * While the client runs, sends UPDATE once a second over a connected socket and carries out
 * reconnects that a PORT message requested.
 */
package de.wellalix.tictactoe;

class KeepAliveTask implements Runnable {
	
	final NetworkClient client;
	
	KeepAliveTask(NetworkClient client) {
		this.client = client;
	}
	
	@Override
	public void run() {
		
		while (client.running) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			if (client.socket != null && client.socket.isConnected()) {
				client.sender.println("UPDATE");
			}
			
			// A fresh receiver thread is needed because a Thread starts only once. running is set
			// true again so that this loop keeps going.
			if (client.reconnect) {
				client.running = true;
				client.reconnect = false;
				client.receiver = new Thread(client);
				client.receiver.start();
			}
		}
	}
}
