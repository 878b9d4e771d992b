/*
 * Checks the main menu window and the Animation library that moves its parts. It covers the
 * undecorated 510x535 frame with its slide-in, title-bar drag and minimize, and the close button
 * ending a separate JVM. It also follows the forward and back path through the menu screens and
 * Animation's pause and shake rules.
 */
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
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import de.raltaria.Animation;

class MenuTest {

	@Test
	void startSlidesInTheUndecoratedWindowThatDragsByItsTitleBar() throws Exception {
		MainMenu menu = Ui.start();
		JFrame frame = menu.frame;
		assertTrue(frame.isUndecorated());
		assertEquals(510, frame.getWidth());
		assertEquals(535, frame.getHeight());
		// The wait checks the end positions of the slide-in: title at y 30, start button at y 245,
		// last credit at x 370.
		Ui.waitFor("title and start button in place", () -> menu.titleLabel.getY() == 30 && menu.startButton.getY() == 245);
		Ui.waitFor("credits in from the right", () -> menu.creditLabels[3].getX() == 370);

		Component titleBar = Ui.withListener(DragStartListener.class);
		assertEquals(30, titleBar.getHeight());
		int x = frame.getX(), y = frame.getY();
		// The frame moves by exactly the drag, 40 px right and 20 px down.
		Ui.drag(titleBar, 40, 20);
		assertEquals(x + 40, frame.getX());
		assertEquals(y + 20, frame.getY());

		Ui.press(menu.minimizeButton);
		assertEquals(Frame.ICONIFIED, frame.getState());
	}

	@Test
	void closeEndsTheProgram() throws Exception {
		// All frames here are disposed first, so the pixel read below comes from the new process's
		// window.
		for (Frame f : Frame.getFrames())
			f.dispose();
		// Start runs in its own JVM with the same class path, so the exit that the close button
		// causes ends only that process.
		Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), Start.class.getName()).inheritIO().start();
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		// The undecorated window is centred; its close button is the top right 25 px square.
		int closeX = screen.x + (screen.width - 510) / 2 + 510 - 18;
		int closeY = screen.y + (screen.height - 535) / 2 + 12;
		Robot robot = new Robot();
		// The click waits until the button's colour is drawn at that pixel, so it does not land
		// before the window is up.
		Ui.waitFor("the close button", () -> robot.getPixelColor(closeX, closeY).equals(new Color(0x808080)));
		robot.mouseMove(closeX, closeY);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// The process must end within 10 s with exit code 0.
		assertTrue(game.waitFor(10, TimeUnit.SECONDS));
		assertEquals(0, game.exitValue());
	}

	@Test
	void menuGoesForwardToTheModesAndBackToTheStartButton() throws Exception {
		MainMenu menu = Ui.start();
		NetworkMenu online = menu.networkMenu;
		Ui.press(menu.startButton);
		assertTrue(menu.offlineButton.isVisible());
		assertTrue(menu.onlineButton.isVisible());

		Ui.press(menu.onlineButton);
		assertTrue(online.hostButton.isVisible());
		assertTrue(online.clientButton.isVisible());
		// Each step forward hides the buttons of the step before.
		assertFalse(menu.startButton.isVisible());

		Ui.press(online.hostButton);
		assertTrue(online.nameField.isVisible());
		assertFalse(online.clientButton.isVisible());
		// Back from the name field returns to the host and client choice; a second back returns to
		// the start button.
		Ui.press(menu.backButton);
		assertTrue(online.clientButton.isVisible());
		assertFalse(online.nameField.isVisible());

		Ui.press(menu.backButton);
		assertFalse(online.hostButton.isVisible());
		assertTrue(menu.startButton.isVisible());
		// On the start screen the back button rests at y -25, above the top of its parent.
		assertEquals(-25, menu.backButton.getY());
	}

	@Test
	void aPausedMoveGoesOnWhereItStoppedAndShakesGiveWayToMoves() throws Exception {
		JLabel slow = new JLabel();
		slow.setBounds(0, 0, 10, 10);
		Ui.edt(() -> Animation.moveComponent(slow, 1000, 0, 50, null));
		Ui.waitFor("the move to start", () -> slow.getX() > 0);
		// The move is paused for 2.5 s and then runs 100 ms more. The label still short of 1000
		// shows that the paused time did not count as moving time.
		Animation.setPaused(true);
		Thread.sleep(2500);
		Animation.setPaused(false);
		Thread.sleep(100);
		assertTrue(slow.getX() < 1000, "the pause does not count as moving time");

		// A move while the shake returns ends the shake, so the label can shake again.
		JLabel shaken = new JLabel();
		shaken.setBounds(100, 0, 10, 10);
		Ui.edt(() -> Animation.vibrate(shaken, 1));
		// The shake's first swing reaches 95, 5 px left of the start at 100.
		Ui.waitFor("the swing", () -> shaken.getX() == 95);
		Ui.edt(() -> Animation.moveComponent(shaken, 200, 0, 1000, null));
		Ui.waitFor("the move", () -> shaken.getX() == 200);
		Ui.edt(() -> Animation.vibrate(shaken, 1));
		Ui.waitFor("a new shake", () -> shaken.getX() == 195);

		// A call that a shaking label drops leaves the other labels' moves running.
		JLabel moving = new JLabel(), shaking = new JLabel();
		moving.setBounds(0, 0, 10, 10);
		Ui.edt(() -> {
			Animation.moveComponent(moving, 300, 0, 200, null);
			Animation.vibrate(shaking, 5);
			Animation.moveComponents(new Component[] {moving, shaking}, new int[] {0, 0}, new int[] {0, 0}, 200, null);
		});
		// The first move must still reach 300, even though the shaking label is part of the later
		// moveComponents call.
		Ui.waitFor("the first move to reach its end", () -> moving.getX() == 300);
	}
}
