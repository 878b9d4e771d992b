/*
 * Plays the client side of an online game against a host run by the test. Each test opens server
 * sockets on 6388 for the login and 6381 for the game, joins through the menu and answers with
 * Peer. lobby() keeps the handshake's order: the login socket takes the name and answers with the
 * player port, then the game socket takes the name again and gets the settings and the SPIELER
 * list. started() adds START and waits for the board, so later tests begin mid-game. The tests
 * then follow moves, chat, restart, logout and a dropped connection as the client sees them.
 */
package de.wellalix.tictactoe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The client's side; the test answers on the host's ports the way GameServer does. */
class ClientTest {

	MainMenu menu;

	void join(String name, String address) throws Exception {
		menu = Ui.start();
		Ui.press(menu.startButton);
		Ui.press(menu.onlineButton);
		Ui.press(menu.networkMenu.clientButton);
		Ui.edt(() -> {
			menu.networkMenu.nameField.setText(name);
			menu.networkMenu.ipField.setText(address);
		});
		Ui.press(menu.networkMenu.okButton);
	}

	/** Hands Ben the player port 6381 and sends him the lobby: settings, names and symbols. */
	static Peer lobby(ServerSocket login, ServerSocket game) throws Exception {
		// The login connection closes right after the PORT answer; the client must then connect to
		// that port by itself.
		try (Peer first = Peer.accept(login)) {
			assertEquals("Ben", first.next());
			first.send("PORT 6381");
		}
		Peer anna = Peer.accept(game);
		assertEquals("Ben", anna.next());
		// EINSTELL carries the think time in ms and three board numbers; the lobby test reads 750
		// back as the think time and 3 as the rows.
		anna.send("EINSTELL 750 3 3 3");
		anna.send("SPIELER");
		anna.send("0 Anna");
		anna.send("1 Ben");
		// Slots 2 to 7 go out as a bare index and so get no name. The ninth line starts with index
		// 8, and the numbers after it come back as slot states, such as 1 for Ben's slot.
		for (int i = 2; i < 8; i++)
			anna.send("" + i);
		anna.send("8 0 1 0 0 0 0 0 0 ");
		return anna;
	}

	/** Joins Anna's game and waits until she starts it. */
	Peer started(ServerSocket login, ServerSocket game) throws Exception {
		join("Ben", "127.0.0.1");
		Peer anna = lobby(login, game);
		anna.send("START");
		Ui.waitFor("the board", GameManager::isGameStarted);
		return anna;
	}

	@AfterEach
	void goHome() throws Exception {
		Ui.home();
	}

	@Test
	void clientMirrorsTheLobbyAndPlaysAlong() throws Exception {
		// Both server sockets listen before the join, so the client's connections are accepted.
		// Closing them at the end frees the ports for the next test.
		try (ServerSocket login = new ServerSocket(6388); ServerSocket game = new ServerSocket(6381)) {
			join("Ben", "127.0.0.1");
			// The connecting text shows right after OK, before the test has accepted anything.
			assertTrue(Ui.shows("Verbinden..."));
			try (Peer anna = lobby(login, game)) {
				Ui.waitFor("the lobby", () -> Ui.shows("Warten auf Server...") && menu.gameScreen.board.getRows() == 3);
				Ui.waitFor("the names and symbols", () -> "Anna".equals(menu.gameScreen.players.slotNames[0])
						&& menu.gameScreen.players.getSlotState(1) == 1);
				assertEquals(750, menu.gameScreen.options.getThinkTimeMs());
				anna.send("NOTIFY Verbindung zu Cem hergestellt.");
				Ui.waitFor("the notice", () -> Ui.shows("Verbindung zu Cem hergestellt."));

				anna.send("START");
				Ui.waitFor("the board", GameManager::isGameStarted);
				// Ben is slot 1 in the SPIELER list, so the client plays as player 1 and Anna
				// moves first.
				assertEquals(1, GameManager.getLocalPlayer());
				Ui.waitFor("Anna's turn", () -> Ui.shows("Anna ist dran."));
				// 4 4 lies outside the 3x3 board. The wait below needs tiles[0][0] taken and
				// player 1 on turn, which holds only if 4 4 did not count as a move.
				anna.send("SET_FELD 4 4");
				anna.send("SET_FELD 0 0");
				Ui.waitFor("Anna's move", () -> GameBoard.tiles[0][0].getPlayer() == 0 && GameManager.getCurrentPlayer() == 1);
				Ui.waitFor("Ben's turn", () -> Ui.shows("Ben ist dran."));
				Ui.clickCell(1, 1);
				// until skips settings, lobby lines and keep-alives up to the SET_FELD that the
				// click sent.
				assertEquals("SET_FELD 1 1", anna.until("SET_FELD"));
				Ui.waitFor("Anna's turn again", () -> GameManager.getCurrentPlayer() == 0);
			}
		}
	}

	@Test
	void chatSendsToTheHostAndShowsWhatComesBack() throws Exception {
		try (ServerSocket login = new ServerSocket(6388); ServerSocket game = new ServerSocket(6381);
				Peer anna = started(login, game)) {
			ChatPanel chat = Ui.controller().chat;
			anna.send("CHAT 0 Hallo Ben");
			// The line must carry a two-digit hour:minute stamp and the sender's name, each in
			// brackets.
			Ui.waitFor("Anna's message", () -> Ui.shows("Hallo Ben") && Ui.showsMatch("\\[\\d\\d:\\d\\d\\] \\[Anna\\]"));

			Ui.keys(Ui.newestFrame(), KeyEvent.VK_ENTER);
			assertTrue(chat.isChatVisible());
			Ui.edt(() -> chat.inputField.setText("Hallo Anna"));
			Ui.waitFor("the send button", chat.sendButton::isVisible);
			Ui.press(chat.sendButton);
			// The client sends its own slot number 1 before the text, and the input field is empty
			// afterwards.
			assertEquals("CHAT 1 Hallo Anna", anna.until("CHAT"));
			assertEquals("", chat.inputField.getText());
			// The host's echo of the client's own message is shown like any other.
			anna.send("CHAT 1 Hallo Anna");
			Ui.waitFor("the own message back from the host", () -> Ui.shows("Hallo Anna"));
		}
	}

	@Test
	void hostRestartsTheGameAndHomeLogsOut() throws Exception {
		try (ServerSocket login = new ServerSocket(6388); ServerSocket game = new ServerSocket(6381);
				Peer anna = started(login, game)) {
			anna.send("SET_FELD 2 2");
			Ui.waitFor("Anna's move", () -> GameBoard.tiles[2][2].getPlayer() == 0);
			// RESTART clears Anna's mark and gives the turn back to player 0.
			anna.send("RESTART");
			Ui.waitFor("the restart", () -> Ui.shows("Spiel zurückgesetzt!"));
			assertEquals(-1, GameBoard.tiles[2][2].getPlayer());
			assertEquals(0, GameManager.getCurrentPlayer());

			Ui.home();
			// Going home sends LOGOUT to the host.
			assertEquals("LOGOUT", anna.until("LOGOUT"));
		}
	}

	@Test
	void hostLeavingEndsTheConnection() throws Exception {
		try (ServerSocket login = new ServerSocket(6388); ServerSocket game = new ServerSocket(6381);
				Peer anna = started(login, game)) {
			// A LOGOUT from the host shows the no-connection notice and stops the client's running
			// flag.
			anna.send("LOGOUT");
			Ui.waitFor("the notice", () -> Ui.shows("Keine Verbindung zum Server"));
			assertFalse(GameManager.getClient().running);
		}
	}

	@Test
	void aDroppedConnectionEndsTheClient() throws Exception {
		try (ServerSocket login = new ServerSocket(6388); ServerSocket game = new ServerSocket(6381)) {
			// Closing Anna's end without a LOGOUT must also end the client and close its socket.
			started(login, game).close();
			Ui.waitFor("the notice", () -> Ui.shows("Keine Verbindung zum Server"));
			Ui.waitFor("the socket to close", GameManager.getClient().socket::isClosed);
		}
	}

	@Test
	void joinNeedsANameAnAddressAndAHostThatAnswers() throws Exception {
		join("", "127.0.0.1");
		assertTrue(Ui.shows("Bitte Namen eingeben."));
		Ui.edt(() -> menu.networkMenu.nameField.setText("Ben"));
		// A single space counts as no address.
		Ui.edt(() -> menu.networkMenu.ipField.setText(" "));
		Ui.press(menu.networkMenu.okButton);
		assertTrue(Ui.shows("Bitte IP-Adresse eingeben."));

		Peer.waitForFreePorts();
		Ui.edt(() -> menu.networkMenu.ipField.setText("127.0.0.1"));
		Ui.press(menu.networkMenu.okButton);
		Ui.waitFor("the refusal", () -> Ui.shows("Fehler beim Verbinden!"));
		assertFalse(menu.gameScreen.isRunning());
	}
}
