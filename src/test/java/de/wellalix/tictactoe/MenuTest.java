package de.wellalix.tictactoe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class MenuTest {

	@Test
	void startSlidesInTheUndecoratedWindowThatDragsByItsTitleBar() throws Exception {
		MainMenu menu = Ui.start();
		JFrame frame = menu.frame;
		assertTrue(frame.isUndecorated());
		assertEquals(510, frame.getWidth());
		assertEquals(535, frame.getHeight());
		Ui.waitFor("title and start button in place", () -> menu.titleLabel.getY() == 30 && menu.startButton.getY() == 245);
		Ui.waitFor("credits in from the right", () -> menu.creditLabels[3].getX() == 370);

		Component titleBar = Ui.withListener(DragStartListener.class);
		assertEquals(30, titleBar.getHeight());
		int x = frame.getX(), y = frame.getY();
		Ui.drag(titleBar, 40, 20);
		assertEquals(x + 40, frame.getX());
		assertEquals(y + 20, frame.getY());

		Ui.press(menu.minimizeButton);
		assertEquals(Frame.ICONIFIED, frame.getState());
	}

	@Test
	void closeEndsTheProgram() throws Exception {
		for (Frame f : Frame.getFrames())
			f.dispose();
		Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), Start.class.getName()).inheritIO().start();
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		// The undecorated window is centred; its close button is the top right 25 px square.
		int closeX = screen.x + (screen.width - 510) / 2 + 510 - 18;
		int closeY = screen.y + (screen.height - 535) / 2 + 12;
		Robot robot = new Robot();
		Ui.waitFor("the close button", () -> robot.getPixelColor(closeX, closeY).equals(new Color(0x808080)));
		robot.mouseMove(closeX, closeY);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		assertTrue(game.waitFor(10, TimeUnit.SECONDS));
		assertEquals(0, game.exitValue());
	}

	@Test
	void menuGoesForwardToTheModesAndBackToTheStartButton() throws Exception {
		MainMenu menu = Ui.start();
		NetworkMenu online = menu.modeSelector;
		Ui.press(menu.startButton);
		assertTrue(menu.offlineButton.isVisible());
		assertTrue(menu.onlineButton.isVisible());

		Ui.press(menu.onlineButton);
		assertTrue(online.hostButton.isVisible());
		assertTrue(online.clientButton.isVisible());
		assertFalse(menu.startButton.isVisible());

		Ui.press(online.hostButton);
		assertTrue(online.nameField.isVisible());
		assertFalse(online.clientButton.isVisible());
		Ui.press(menu.backButton);
		assertTrue(online.clientButton.isVisible());
		assertFalse(online.nameField.isVisible());

		Ui.press(menu.backButton);
		assertFalse(online.hostButton.isVisible());
		assertTrue(menu.startButton.isVisible());
		assertEquals(-25, menu.backButton.getY());
	}
}
