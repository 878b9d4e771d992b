/*
 * Plays the host side: the game under test hosts through the menu, and the test joins as clients
 * with Peer.join, which asks login port 6388 for a player port. host() opens the lobby as Anna on
 * a 3x3 board. startGame() waits for the client's slot, presses start and checks that START
 * reaches the client. The AfterEach hook calls Ui.home for a started game or presses back in a
 * running lobby. It then waits until ports 6380 to 6388 are free, since every test opens them
 * again.
 */
package de.wellalix.tictactoe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HostTest {

	MainMenu menu;

	/** Opens the host's lobby with the given name and a 3x3 board. */
	void host(String name) throws Exception {
		menu = Ui.start();
		Ui.press(menu.startButton);
		Ui.press(menu.onlineButton);
		Ui.press(menu.networkMenu.hostButton);
		Ui.edt(() -> menu.networkMenu.nameField.setText(name));
		Ui.press(menu.networkMenu.okButton);
		Ui.edt(() -> {
			menu.gameScreen.board.setRows("3");
			menu.gameScreen.board.setColumns("3");
			menu.gameScreen.board.setWinCount("3");
		});
		Ui.waitFor("the lobby", () -> !menu.animating);
	}

	void startGame(Peer ben) throws Exception {
		// Two filled slots mean the host's own slot and one client.
		Ui.waitFor("the client in the lobby", () -> menu.gameScreen.players.countFilled() == 2);
		Ui.press(menu.startButton);
		assertEquals("START", ben.until("START"));
		Ui.waitFor("the board", GameManager::isGameStarted);
	}

	@AfterEach
	void stopServer() throws Exception {
		if (GameManager.isGameStarted())
			Ui.home();
		else if (menu != null && menu.frame.isDisplayable() && menu.gameScreen.isRunning())
			Ui.press(menu.backButton);
		Peer.waitForFreePorts();
	}

	@Test
	void hostServesItsLobbyAndStartsTheGameEverywhere() throws Exception {
		menu = Ui.start();
		Ui.press(menu.startButton);
		Ui.press(menu.onlineButton);
		Ui.press(menu.networkMenu.hostButton);
		Ui.press(menu.networkMenu.okButton);
		// Without a name the host shows a prompt and does not open its game screen.
		assertTrue(Ui.shows("Bitte Namen eingeben."));
		assertFalse(menu.gameScreen.isRunning());

		host("Anna");
		// A login that leaves without a name does not hold up the next one.
		Peer.connect(6388).close();
		try (Peer ben = Peer.join("Ben")) {
			Ui.waitFor("the join bubble", () -> Ui.shows("Verbindung zu Ben hergestellt."));
			assertEquals("Ben", menu.gameScreen.players.slotNames[1]);
			// The first settings line carries the default think time of 500 ms and the 3x3 board
			// with win count 3.
			assertEquals("EINSTELL 500 3 3 3", ben.until("EINSTELL"));
			// The names follow SPIELER: index and name per slot, then the symbol of each slot.
			java.util.List<String> names = java.util.List.of("0 Anna", "1 Ben", "2", "3", "4", "5", "6", "7", "8 0 1 0 0 0 0 0 0 ");
			java.util.List<String> sent;
			// The lobby is sent again and again, so an early SPIELER block may still lack Ben. The
			// loop reads nine-line blocks until one names him.
			do {
				ben.until("SPIELER");
				sent = new java.util.ArrayList<>();
				for (int i = 0; i < 9; i++)
					sent.add(ben.next());
			} while (!sent.contains("1 Ben"));
			assertEquals(names, sent);

			Ui.edt(() -> menu.gameScreen.board.setRows("4"));
			assertEquals("EINSTELL 500 3 4 3", ben.until("EINSTELL 500 3 4"), "settings go out again every 1.5 s");

			startGame(ben);
			// The host is player 0 and moves first.
			assertEquals(0, GameManager.getLocalPlayer());
			Ui.clickCell(1, 1);
			assertEquals("SET_FELD 1 1", ben.until("SET_FELD"));
			Ui.waitFor("Ben's turn", () -> Ui.shows("Ben ist dran."));
			// The host takes Ben's move as player 1 and gives the turn back to player 0.
			ben.send("SET_FELD 0 0");
			Ui.waitFor("Ben's move", () -> GameBoard.tiles[0][0].getPlayer() == 1 && GameManager.getCurrentPlayer() == 0);
			Ui.waitFor("Anna's turn", () -> Ui.shows("Anna ist dran."));
		}
	}

	@Test
	void backFromTheLobbyWithTheLastSymbolLeavesAWorkingSetup() throws Exception {
		host("Anna");
		// Seven up presses take slot 0 to state 7, the last symbol. After going back, the offline
		// setup must still answer with its usual no-players line.
		for (int i = 0; i < 7; i++)
			Ui.press(menu.gameScreen.players.upArrows[0]);
		assertEquals(7, menu.gameScreen.players.getSlotState(0));
		Ui.press(menu.backButton);
		menu = Ui.menuOf(menu.frame);
		Ui.offline(menu);
		Ui.waitFor("the setup without players", () -> Ui.shows("Es gibt keine Spieler!"));
	}

	@Test
	void chatGoesToEveryMachineAndScrolls() throws Exception {
		host("Anna");
		try (Peer ben = Peer.join("Ben")) {
			startGame(ben);
			ChatPanel chat = Ui.controller().chat;

			ben.send("CHAT 1 Hallo Anna");
			// The host sends every chat line back out, to its sender too.
			assertEquals("CHAT 1 Hallo Anna", ben.until("CHAT"), "the host hands every message on");
			Ui.waitFor("the message with its time and sender", () -> Ui.shows("Hallo Anna") && Ui.showsMatch("\\[\\d\\d:\\d\\d\\] \\[Ben\\]"));
			// While the chat is closed, a line stays only 3 s.
			Ui.waitFor("the closed chat to drop it after 3 s", () -> !Ui.shows("Hallo Anna"));

			Ui.keys(Ui.newestFrame(), KeyEvent.VK_ENTER);
			assertTrue(chat.isChatVisible());
			Ui.edt(() -> chat.inputField.setText("Hallo Ben"));
			// postActionEvent acts like Enter in the field; the host sends its own line with slot
			// 0.
			Ui.edt(chat.inputField::postActionEvent);
			assertEquals("CHAT 0 Hallo Ben", ben.until("CHAT"));
			Ui.waitFor("the own message", () -> Ui.shows("Hallo Ben"));

			for (int i = 0; i < 20; i++)
				ben.send("CHAT 1 " + i);
			// The two earlier lines plus twenty give 22 labels.
			Ui.waitFor("twenty more lines", () -> chat.messageLabels.size() == 22);
			int y = chat.messageLabels.get(0).getY();
			// One wheel unit upward, rotation -1, moves the oldest label down by 10 px.
			Ui.edt(() -> chat.inputField.getMouseWheelListeners()[0].mouseWheelMoved(new MouseWheelEvent(chat.inputField,
					MouseWheelEvent.MOUSE_WHEEL, 0, 0, 5, 5, 1, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
			assertEquals(y + 10, chat.messageLabels.get(0).getY(), "the wheel scrolls back");
		}
	}

	@Test
	void leavingDropsTheClientAndHomeTellsTheOthers() throws Exception {
		host("Anna");
		try (Peer ben = Peer.join("Ben"); Peer cem = Peer.join("Cem")) {
			// Ben holds 6381, so Cem gets the next port, 6382.
			assertEquals(6382, cem.socket.getPort(), "the next free player port");
			Ui.waitFor("both in the lobby", () -> menu.gameScreen.players.countFilled() == 3);
			ben.send("LOGOUT");
			// On Ben's LOGOUT the host clears slot 1 and tells the remaining clients with a
			// NOTIFY.
			Ui.waitFor("Ben gone", () -> Ui.shows("Verbindung zu Ben unterbrochen."));
			assertNull(menu.gameScreen.players.slotNames[1]);
			assertEquals("NOTIFY Verbindung zu Ben unterbrochen.", cem.until("NOTIFY Verbindung zu Ben unterbrochen."));
			try (Peer dan = Peer.join("Dan")) {
				// Ben's freed 6381 is the lowest free port again and goes to Dan.
				assertEquals(6381, dan.socket.getPort(), "a freed port is handed out again");

				// After one UPDATE Cem stays silent; the host drops him after 15 s without a line.
				cem.send("UPDATE");
				Ui.waitFor("Cem silent for 15 s", () -> Ui.shows("Verbindung zu Cem unterbrochen."));
				assertNull(menu.gameScreen.players.slotNames[2]);

				startGame(dan);
				// 5 5 lies off the 3x3 board and is dropped, so 2 2 is taken as the game's first
				// move, marked for player 0, with player 1 on turn next.
				dan.send("SET_FELD 5 5");
				dan.send("SET_FELD 2 2");
				Ui.waitFor("the move inside the board as the first move",
						() -> GameBoard.tiles[2][2].getPlayer() == 0 && GameManager.getCurrentPlayer() == 1);

				// The restart button sends RESTART to the client and clears the board; going home
				// then sends LOGOUT and ends the game.
				Ui.press(Ui.withListener(RestartListener.class));
				assertEquals("RESTART", dan.until("RESTART"));
				assertEquals(-1, GameBoard.tiles[2][2].getPlayer());
				Ui.home();
				assertEquals("LOGOUT", dan.until("LOGOUT"));
				assertFalse(GameManager.isGameStarted());
			}
		}
	}
}
