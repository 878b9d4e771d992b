package de.wellalix.tictactoe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LocalGameTest {

	@Test
	void twoPeoplePlayInTurnUntilAColumnWins() throws Exception {
		MainMenu menu = Ui.start();
		Ui.offline(menu);
		Ui.slots(menu, 1, 1);
		Ui.press(menu.connectionState.board.leftArrows[0]);
		Ui.press(menu.connectionState.board.leftArrows[1]);
		Ui.press(menu.startButton);
		Ui.waitFor("the board", GameManager::isGameStarted);
		assertEquals(3, GameManager.getLengthX());
		assertEquals(3, GameManager.getLengthY());

		Ui.clickCell(0, 0);
		Ui.clickCell(1, 0);
		assertEquals(0, GameBoard.tiles[0][0].getPlayer());
		assertEquals(1, GameBoard.tiles[1][0].getPlayer());
		Ui.clickCell(0, 1);
		Ui.clickCell(1, 1);
		Ui.clickCell(0, 2);

		assertEquals(0, GameManager.getFinishResult());
		assertTrue(GameBoard.tiles[0][2].winning);
		TurnViewer viewer = Ui.controller().handler;
		assertTrue(viewer.statusLabel.isVisible());
		assertEquals("hat gewonnen!", viewer.statusLabel.getText());
	}
}
