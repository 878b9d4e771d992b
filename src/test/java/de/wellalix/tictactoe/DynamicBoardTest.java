/*
 * Plays an offline game on the endless board through the real window. It checks the grown column
 * count and that Ctrl+Z leaves the cell unchanged. It checks that M shows the minimap without
 * opening the info, and that a freshly painted minimap matches the clicked tile's colour. Holding
 * left must grow the board and shift its tiles right, and a second M hides the minimap.
 */
package de.wellalix.tictactoe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class DynamicBoardTest {

	@Test
	void endlessBoardScrollsGrowsShowsTheMinimapAndKeepsNoHistory() throws Exception {
		MainMenu menu = Ui.setup(3, 3, 3, 1, 1);
		Ui.press(menu.gameScreen.optionButton);
		Ui.press(menu.gameScreen.options.dynamicBoardCheckbox);
		Ui.begin(menu);
		JFrame frame = Ui.newestFrame();
		assertEquals(310, frame.getWidth());
		// Three columns plus twelve on each side give 3 + 2 × 12 = 27.
		assertEquals(27, GameManager.getLengthX(), "twelve more columns on each side");

		Ui.clickCell(13, 13);
		Ui.keys(frame, KeyEvent.VK_CONTROL, KeyEvent.VK_Z);
		assertEquals(0, GameBoard.tiles[13][13].getPlayer(), "no undo on the endless board");

		Ui.keys(frame, KeyEvent.VK_M);
		BoardLabel minimap = (BoardLabel) Ui.all(frame.getLayeredPane()).stream().filter(c -> c instanceof BoardLabel).findFirst().get();
		Ui.waitFor("the minimap", minimap::isVisible);
		assertFalse(Ui.shows("Warte auf Spieler..."), "M leaves the info closed");
		// 27 tiles fit the third of the 310 px frame at 3 px each, from the minimap's first size on.
		BoardLabel fresh = new BoardLabel(minimap.playfield);
		fresh.setCellSize(3);
		fresh.setSize(81, 81);
		BufferedImage image = new BufferedImage(81, 81, BufferedImage.TYPE_INT_RGB);
		Ui.edt(() -> fresh.paintComponent(image.getGraphics()));
		// Pixel 40 lies in cell 13 at 3 px per cell (pixels 39 to 41), so it samples the centre of
		// the clicked tile.
		assertEquals(GameBoard.tiles[13][13].getColor(), new Color(image.getRGB(40, 40)));

		Tile marked = GameBoard.tiles[13][13];
		int x = marked.getX();
		Ui.key(frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
		// The board grows while the key is held, so the wait comes before the release.
		Ui.waitFor("the board to grow on the left", () -> GameManager.getLengthX() > 27);
		Ui.key(frame, KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
		assertTrue(marked.getX() > x, "the board moved right");
		assertEquals(0, marked.getPlayer());

		Ui.keys(frame, KeyEvent.VK_M);
		Ui.waitFor("the minimap to go", () -> !minimap.isVisible());
	}
}
