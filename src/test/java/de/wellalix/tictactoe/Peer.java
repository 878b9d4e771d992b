package de.wellalix.tictactoe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

/** The other end of one of the game's connections on 127.0.0.1, speaking its line protocol. */
final class Peer implements AutoCloseable {

	final Socket socket;
	private final BufferedReader in;
	private final PrintStream out;

	Peer(Socket socket) throws IOException {
		this.socket = socket;
		socket.setSoTimeout(15000);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		out = new PrintStream(socket.getOutputStream(), true);
	}

	static Peer connect(int port) throws IOException {
		return new Peer(new Socket("127.0.0.1", port));
	}

	static Peer accept(ServerSocket server) throws IOException {
		server.setSoTimeout(15000);
		return new Peer(server.accept());
	}

	/** Joins a hosting game as its client does: the login port hands out the player port. */
	static Peer join(String name) throws IOException {
		String port;
		try (Peer login = connect(6388)) {
			login.send(name);
			port = login.next();
		}
		Peer peer = connect(Integer.parseInt(port.substring("PORT ".length())));
		peer.send(name);
		return peer;
	}

	void send(String line) {
		out.println(line);
	}

	/** The next line, keep-alives left out. */
	String next() throws IOException {
		String line;
		do
			line = in.readLine();
		while ("UPDATE".equals(line));
		return line;
	}

	/** Skips lines up to the first that starts with the prefix and returns it. */
	String until(String prefix) throws IOException {
		String line;
		do
			line = next();
		while (line != null && !line.startsWith(prefix));
		return line;
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}

	/** Waits until nothing holds the game's ports any more, so the next host can open them. */
	static void waitForFreePorts() throws Exception {
		Ui.waitFor("ports 6380-6388 free", () -> {
			for (int port = 6380; port <= 6388; port++)
				try (ServerSocket probe = new ServerSocket(port)) {
				} catch (IOException e) {
					return false;
				}
			return true;
		});
	}
}
