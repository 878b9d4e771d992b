/*
 * Checks the offline setup screen. It covers the slot arrows and their player types, named slots
 * and the board number arrows and fields. It also covers the status line that explains or blocks a
 * start, and the options panel. openSetup() clears the static slot states and the endless-board
 * flag before each test, so values from a previous test do not carry over. It then sets up a 4x4
 * board with win count 3.
 */
package de.wellalix.tictactoe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SetupTest {

	MainMenu menu;
	GameScreen screen;
	SettingsPanel board;

	@BeforeEach
	void openSetup() throws Exception {
		java.util.Arrays.fill(Board.slotStates, 0);
		OptionsPanel.dynamicBoard = false;
		menu = Ui.start();
		screen = menu.gameScreen;
		board = screen.board;
		Ui.offline(menu);
		Ui.edt(() -> {
			board.setRows("4");
			board.setColumns("4");
			board.setWinCount("3");
		});
	}

	@Test
	void slotArrowsCycleThroughThePlayerTypesAndNameTheType() throws Exception {
		Board players = screen.players;
		// Six up presses pass through five types and "leer" and end back at state 0; one down
		// press from 0 wraps to 5.
		for (String type : new String[] {"Mensch", "KI (leicht)", "KI (mittel)", "KI (schwer)", "Minimax", "leer"}) {
			Ui.press(players.upArrows[2]);
			Ui.waitFor(type, () -> players.tooltip.isVisible() && type.equals(players.tooltip.getText()));
		}
		assertEquals(0, players.getSlotState(2));
		Ui.press(players.downArrows[2]);
		assertEquals(5, players.getSlotState(2));
		Ui.waitFor("the type name to go after 2 s", () -> !players.tooltip.isVisible());
	}

	@Test
	void namedSlotsCycleOnlyThroughSymbolsNoOtherNameHolds() throws Exception {
		Board players = screen.players;
		// Names fill the slots in order, so C lands in slot 2 with state 2.
		Ui.edt(() -> {
			screen.setNamesMode(true);
			players.addName("A");
			players.addName("B");
			players.addName("C");
		});
		assertEquals(2, players.getSlotState(2));
		// Slot 0 steps up from 0: states 1 and 2 belong to B and C, so it lands on 3.
		Ui.press(players.upArrows[0]);
		assertEquals(3, players.getSlotState(0), "skips the symbols of B and C");
		// Slot 1 starts at 1. The first down press takes 0, freed when A moved to 3, and the
		// second wraps to 7.
		Ui.press(players.downArrows[1]);
		Ui.press(players.downArrows[1]);
		assertEquals(7, players.getSlotState(1), "wraps below the first symbol");
		Ui.press(players.upArrows[1]);
		assertEquals(0, players.getSlotState(1), "wraps above the last symbol");
		Ui.press(players.upArrows[5]);
		assertEquals(0, players.getSlotState(5), "a slot without a name stays");
		assertEquals("C", screen.players.getPlayers()[2].name);
	}

	@Test
	void settingArrowsStepTheNumbersAndTheMessageLineBlocksStart() throws Exception {
		Ui.press(board.rightArrows[0]);
		assertEquals(5, board.getRows());
		Ui.mouse(board.leftArrows[1], MouseEvent.MOUSE_PRESSED);
		// A held left arrow keeps stepping: the columns fall to 1 and then wrap to 99, so the wait
		// accepts either side.
		Ui.waitFor("the held arrow to repeat", () -> board.getColumns() <= 1 || board.getColumns() > 50);
		Ui.mouse(board.leftArrows[1], MouseEvent.MOUSE_RELEASED);
		// Seven digits are read as the first six, 123456, which is too large a board.
		Ui.edt(() -> field(1).setText("1234567"));
		assertEquals(123456, board.getColumns(), "text is read up to six digits");
		Ui.waitFor("too large", () -> Ui.shows("Spielfeldgröße zu groß!"));

		Ui.edt(() -> board.setColumns("4"));
		// With a valid board but no players, pressing start shakes the button and starts no game.
		Ui.waitFor("no players", () -> Ui.shows("Es gibt keine Spieler!"));
		int x = menu.startButton.getX();
		Ui.press(menu.startButton);
		Ui.waitFor("the start button to shake", () -> menu.startButton.getX() != x);
		assertFalse(GameManager.isGameStarted());
	}

	@Test
	void statusShowsTheFirstRuleThatApplies() throws Exception {
		// Each step removes the cause of the previous message, so the next rule in the order
		// shows. The order is: invalid rows, win count 5 on a 4x4 board, no players on the endless
		// board, then the two Minimax rules. With the endless board off, win count 3 gives a
		// non-blocking hint and 4 gives no message.
		Ui.edt(() -> board.setRows("0"));
		expect("Ungültige Eingabe!", true);
		Ui.edt(() -> {
			board.setRows("4");
			board.setWinCount("5");
		});
		expect("Ungültige Siegesbedingung!", true);
		Ui.press(screen.options.dynamicBoardCheckbox);
		expect("Es gibt keine Spieler!", true);
		Ui.slots(menu, 1, 5, 1);
		expect("Minimax nur bei 2 Spielern!", true);
		Ui.slots(menu, 1, 5);
		expect("Minimax nicht verfügbar!", true);
		Ui.press(screen.options.dynamicBoardCheckbox);
		Ui.edt(() -> board.setWinCount("3"));
		expect("(geringe Siegesbedingung)", false);
		Ui.edt(() -> board.setWinCount("4"));
		expect("", false);

		// Cells of 15 px or less: the first start asks, the second goes through.
		Ui.edt(() -> {
			board.setRows("90");
			board.setColumns("90");
		});
		// At 90x90 the simple design is forced, which shows as a green checkbox.
		Ui.waitFor("the simple design forced", () -> Color.GREEN.equals(screen.options.simpleDesignCheckbox.getForeground()));
		// The array lets the lambda hand its results out to the asserts.
		boolean[] blocked = new boolean[3];
		Ui.edt(() -> {
			screen.updateStatus(true);
			blocked[0] = Ui.shows("Wirklich? Klicke noch mal.") && screen.isErrorShown();
			screen.updateStatus(true);
			blocked[1] = screen.isErrorShown();
		});
		assertTrue(blocked[0], "the first start asks");
		assertFalse(blocked[1], "the second goes through");

		// An error after the prompt disarms it, so the line follows the settings again.
		Ui.edt(() -> {
			// The first updateStatus arms the prompt, and the invalid rows in between disarm it.
			// Once the settings are valid again, the red line goes away.
			screen.updateStatus(true);
			board.setRows("0");
			screen.updateStatus(true);
			board.setRows("4");
			board.setColumns("4");
		});
		Ui.waitFor("the red line to go", () -> !screen.isErrorShown());
	}

	void expect(String message, boolean blocks) throws Exception {
		Ui.waitFor(message, () -> Ui.shows(message));
		assertEquals(blocks, screen.isErrorShown(), message);
	}

	@Test
	void arrowsWrapAtTheirLimits() throws Exception {
		Ui.edt(() -> {
			board.setRows("1");
			board.setColumns("6");
			board.setWinCount("6");
		});
		// Rows below 1 wrap to 99.
		Ui.press(board.leftArrows[0]);
		assertEquals(99, board.getRows(), "rows below 1 wrap to 99");
		Ui.edt(() -> board.setRows("4"));
		// With 6 as the larger side, the win count wraps from 6 to 1 and back.
		Ui.press(board.rightArrows[2]);
		assertEquals(1, board.getWinCount(), "the win count wraps after the larger side");
		Ui.press(board.leftArrows[2]);
		assertEquals(6, board.getWinCount(), "and back from 1 to the larger side");
		// Shrinking the columns from 6 to 5 pulls the win count from 6 down to 5.
		Ui.press(board.leftArrows[1]);
		assertEquals(5, board.getColumns());
		assertEquals(5, board.getWinCount(), "a shrinking larger side takes the win count along");
		// With "x" in the rows field the arrow gives 4, the last value set, not a step from the
		// text.
		Ui.edt(() -> field(0).setText("x"));
		Ui.press(board.rightArrows[0]);
		assertEquals(4, board.getRows(), "bad text falls back to the last value set");
	}

	/** The typed text of rows (0), columns (1) or win count (2), found as the player sees it. */
	JTextField field(int index) {
		java.util.List<JTextField> fields = new java.util.ArrayList<>();
		// Only the three setting fields use a 24 pt font; sorting by y orders them rows, columns
		// and win count from top to bottom.
		for (Component c : Ui.all(menu.layeredPane))
			if (c instanceof JTextField && c.getFont().getSize() == 24)
				fields.add((JTextField) c);
		fields.sort(java.util.Comparator.comparingInt(Component::getY));
		return fields.get(index);
	}

	@Test
	void optionsSlideInAndKeepTheLastGoodNumbers() throws Exception {
		OptionsPanel options = screen.options;
		Ui.press(screen.optionButton);
		// The options count as open once their title is at x 90 and the slot arrows have moved to
		// y 12.
		Ui.waitFor("the options", () -> options.titleLabel.isVisible() && screen.players.upArrows[0].getY() == 12
				&& options.titleLabel.getX() == 90);
		Ui.press(options.advantageCheckbox);
		assertTrue(options.isShowAdvantage());
		assertEquals("\u2713", options.advantageCheckbox.getText());

		// Text that does not parse keeps the last good think time, 750; a depth of -2 leaves the
		// depth at 4.
		Ui.edt(() -> options.thinkTimeField.setText("750"));
		assertEquals(750, options.getThinkTimeMs());
		Ui.edt(() -> options.thinkTimeField.setText("abc"));
		assertEquals(750, options.getThinkTimeMs());
		Ui.edt(() -> options.searchDepthField.setText("-2"));
		assertEquals(4, options.getSearchDepth());

		Ui.press(screen.optionButton);
		// On closing, the fields show the last good numbers again.
		Ui.waitFor("the options to close with the good numbers back", () -> !options.titleLabel.isVisible()
				&& "750".equals(options.thinkTimeField.getText()) && "4".equals(options.searchDepthField.getText()));
	}
}
