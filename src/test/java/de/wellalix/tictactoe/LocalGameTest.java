/*
 * Plays offline games on one machine. It covers two people taking turns to a win and the custom
 * title bar's buttons and drag. It also covers the hotkeys for undo, redo, hints, think time and
 * scores, the limits of the move history, and the advantage shares shown in the info. The
 * AfterEach hook resets the static showAdvantage flag before calling Ui.home, since a static
 * option would otherwise carry into the next test.
 */
package de.wellalix.tictactoe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LocalGameTest {

	static final int CTRL = KeyEvent.VK_CONTROL;

	@AfterEach
	void goHome() throws Exception {
		OptionsPanel.showAdvantage = false;
		Ui.home();
	}

	@Test
	void twoPeoplePlayInTurnUntilAColumnWins() throws Exception {
		MainMenu menu = Ui.start();
		Ui.offline(menu);
		Ui.slots(menu, 1, 1);
		Ui.press(menu.gameScreen.board.leftArrows[0]);
		Ui.press(menu.gameScreen.board.leftArrows[1]);
		Ui.press(menu.startButton);
		Ui.waitFor("the board", GameManager::isGameStarted);
		// The asserts on the lengths show the two left presses gave a 3x3 board.
		assertEquals(3, GameManager.getLengthX());
		assertEquals(3, GameManager.getLengthY());

		// x plays (0,0), (0,1), (0,2) while o plays (1,0), (1,1); the fifth click completes column
		// 0 for player 0.
		Ui.clickCell(0, 0);
		Ui.clickCell(1, 0);
		assertEquals(0, GameBoard.tiles[0][0].getPlayer());
		assertEquals(1, GameBoard.tiles[1][0].getPlayer());
		Ui.clickCell(0, 1);
		Ui.clickCell(1, 1);
		Ui.clickCell(0, 2);

		assertEquals(0, GameManager.getFinishResult());
		// The cell that completed the line is flagged as winning.
		assertTrue(GameBoard.tiles[0][2].winning);
		TurnViewer viewer = Ui.controller().handler;
		assertTrue(viewer.statusLabel.isVisible());
		assertEquals("hat gewonnen!", viewer.statusLabel.getText());
	}

	@Test
	void titleBarRestartsShowsTheInfoAndGoesHome() throws Exception {
		Ui.offlineGame(5, 5, 4, 1, 1);
		JFrame game = Ui.newestFrame();
		Ui.clickCell(2, 2);
		Ui.press(Ui.withListener(RestartListener.class));
		// A restart clears the mark and gives the turn back to player 0.
		Ui.waitFor("the restart bubble", () -> Ui.shows("Spiel zurückgesetzt!"));
		assertEquals(-1, GameBoard.tiles[2][2].getPlayer());
		assertEquals(0, GameManager.getCurrentPlayer());

		Component info = Ui.withListener(InfoListener.class);
		// Hovering the info button shows the status and board settings and turns the board cursor
		// off until the mouse leaves.
		Ui.mouse(info, MouseEvent.MOUSE_ENTERED);
		assertTrue(Ui.shows("Warte auf Spieler..."));
		assertTrue(Ui.shows("  Spielfeld: 5x5"));
		assertTrue(Ui.shows("Gewinnbedingung = 4"));
		assertFalse(GameBoard.cursorEnabled);
		Ui.mouse(info, MouseEvent.MOUSE_EXITED);
		assertFalse(Ui.shows("Warte auf Spieler..."));

		Component title = Ui.withListener(TitlePressListener.class);
		int x = game.getX();
		Ui.drag(title, 30, 0);
		// Dragging the title bar by 30 px moves the game frame by the same 30 px.
		assertEquals(x + 30, game.getX());
		Ui.press(Ui.withListener(MinimizeListener.class));
		assertEquals(java.awt.Frame.ICONIFIED, game.getState());

		Ui.home();
		// Going home disposes the game frame, so the newest frame is the menu again.
		assertFalse(game.isDisplayable());
		Ui.menuOf(Ui.newestFrame());
	}

	@Test
	void hotkeysUndoRedoHintScoresAndShowTheInfo() throws Exception {
		Ui.offlineGame(3, 3, 3, 1, 1);
		JFrame frame = Ui.newestFrame();
		Ui.clickCell(0, 0);
		Ui.clickCell(1, 1);
		// After two moves, Ctrl+Z steps to move 1 of 2 and clears o's mark at (1,1); Ctrl+Y puts
		// it back.
		Ui.keys(frame, CTRL, KeyEvent.VK_Z);
		Ui.waitFor("the history bubble", () -> Ui.shows("Spielverlauf: 1 von 2 "));
		assertEquals(-1, GameBoard.tiles[1][1].getPlayer());
		Ui.keys(frame, CTRL, KeyEvent.VK_Y);
		assertEquals(1, GameBoard.tiles[1][1].getPlayer());

		Ui.keys(frame, CTRL, KeyEvent.VK_H);
		Ui.waitFor("the hints", () -> java.util.Arrays.stream(GameBoard.tiles).flatMap(java.util.Arrays::stream).anyMatch(t -> t.highlighted));

		// Ctrl+G switches the computer's wait time between 0 and 500 ms.
		Ui.keys(frame, CTRL, KeyEvent.VK_G);
		assertEquals(0, GameManager.getKiWaitTime());
		Ui.keys(frame, CTRL, KeyEvent.VK_G);
		assertEquals(500, GameManager.getKiWaitTime());

		// Ctrl+1 shows scores on the empty tiles; the taken (0,0) keeps an empty label. A second
		// Ctrl+1 hides them again.
		Ui.keys(frame, CTRL, KeyEvent.VK_1);
		Ui.waitFor("the scores", () -> !GameBoard.tiles[2][2].label.getText().isEmpty());
		assertEquals("", GameBoard.tiles[0][0].label.getText());
		Ui.keys(frame, CTRL, KeyEvent.VK_1);
		Ui.waitFor("the scores to go", () -> Ui.shows("Punktzahlen ausgeblendet"));
		assertEquals("", GameBoard.tiles[2][2].label.getText());

		// AltGr, like any other key, shows the info while held; its code lies above 1023.
		Ui.key(frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_ALT_GRAPH);
		assertTrue(Ui.shows("Warte auf Spieler..."));
		Ui.key(frame, KeyEvent.KEY_RELEASED, KeyEvent.VK_ALT_GRAPH);
		assertFalse(Ui.shows("Warte auf Spieler..."));
	}

	@Test
	void historyStopsAtBothEndsAndTakesNoMoveWhileUndone() throws Exception {
		Ui.offlineGame(3, 3, 3, 1, 1);
		JFrame frame = Ui.newestFrame();
		// Ctrl+Z on an empty history and Ctrl+Y at its end both change nothing.
		Ui.keys(frame, CTRL, KeyEvent.VK_Z);
		Ui.clickCell(0, 0);
		Ui.keys(frame, CTRL, KeyEvent.VK_Y);
		assertEquals(0, GameBoard.tiles[0][0].getPlayer(), "redo at the end changes nothing");

		// Two undos go back past the only move. While an undone move is shown, a click on a tile
		// places nothing.
		Ui.keys(frame, CTRL, KeyEvent.VK_Z);
		Ui.keys(frame, CTRL, KeyEvent.VK_Z);
		assertEquals(-1, GameBoard.tiles[0][0].getPlayer());
		Ui.press(GameBoard.tiles[2][2].label);
		assertEquals(-1, GameBoard.tiles[2][2].getPlayer(), "no move while an undone move is shown");

		// After redo reaches the end again, moves are taken, here o's at (2,2).
		Ui.keys(frame, CTRL, KeyEvent.VK_Y);
		assertEquals(0, GameBoard.tiles[0][0].getPlayer());
		Ui.clickCell(2, 2);
		assertEquals(1, GameBoard.tiles[2][2].getPlayer());
	}

	@Test
	void advantageShowsEachPlayersShareWithTheLeaderInOrange() throws Exception {
		MainMenu menu = Ui.setup(3, 3, 3, 1, 1);
		Ui.press(menu.gameScreen.optionButton);
		Ui.press(menu.gameScreen.options.advantageCheckbox);
		Ui.begin(menu);
		// With only the centre taken, x leads: its share is larger and drawn orange, while the
		// other stays white.
		Ui.clickCell(1, 1);
		Component info = Ui.withListener(InfoListener.class);
		Ui.mouse(info, MouseEvent.MOUSE_ENTERED);

		java.util.List<JLabel> shares = shares();
		assertEquals(2, shares.size());
		int first = Integer.parseInt(shares.get(0).getText().replace("%", ""));
		int second = Integer.parseInt(shares.get(1).getText().replace("%", ""));
		assertTrue(first > second, "the player in the middle leads");
		assertEquals(Color.ORANGE, shares.get(0).getForeground());
		assertEquals(Color.WHITE, shares.get(1).getForeground());

		// Own marks and blocking moves count as shares: x holds 3 of the 5 marks and has one
		// blocking move to o's two.
		Ui.mouse(info, MouseEvent.MOUSE_EXITED);
		Ui.clickCell(0, 2);
		Ui.clickCell(0, 0);
		Ui.clickCell(1, 2);
		Ui.clickCell(1, 0);
		Ui.mouse(info, MouseEvent.MOUSE_ENTERED);
		// The two shares add up to 100.
		assertEquals("73%", shares().get(0).getText());
		assertEquals("27%", shares().get(1).getText());
	}

	/** The percentages the info shows, in the order of the players. */
	static java.util.List<JLabel> shares() {
		java.util.List<JLabel> shares = new java.util.ArrayList<>();
		// Collects the visible labels whose text ends in %, in component order, which the tests
		// take as the players' order.
		for (Component c : Ui.all(Ui.newestFrame().getLayeredPane()))
			if (c instanceof JLabel && c.isVisible() && ((JLabel) c).getText() != null && ((JLabel) c).getText().endsWith("%"))
				shares.add((JLabel) c);
		return shares;
	}
}
