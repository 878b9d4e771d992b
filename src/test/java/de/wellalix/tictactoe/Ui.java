package de.wellalix.tictactoe;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** Drives the game the way a player does: it starts it, presses its labels and types keys. */
final class Ui {

	private Ui() {
	}

	/** Starts the game as Start.main does and returns the menu it shows. */
	static MainMenu start() throws Exception {
		Start.main(new String[0]);
		return menuOf(newestFrame());
	}

	/** The menu a fresh window shows, found through its start button's listener. */
	static MainMenu menuOf(JFrame frame) {
		for (Component c : all(frame.getContentPane()))
			for (MouseListener l : c.getMouseListeners())
				if (l instanceof StartButtonListener)
					return ((StartButtonListener) l).menu;
		throw new AssertionError("no main menu in the window");
	}

	static JFrame newestFrame() {
		JFrame newest = null;
		for (Frame f : Frame.getFrames())
			if (f.isDisplayable() && f instanceof JFrame)
				newest = (JFrame) f;
		return newest;
	}

	/** What the game's hotkeys reach: the overlay, the history and the chat of the running game. */
	static GameController controller() {
		for (KeyListener l : newestFrame().getKeyListeners())
			if (l instanceof HotkeyListener)
				return ((HotkeyListener) l).controller;
		throw new AssertionError("no game in the window");
	}

	/** True while a label of the newest window shows text; a bubble counts while it is slid down. */
	static boolean shows(String text) {
		return showsMatch(java.util.regex.Pattern.quote(text));
	}

	static boolean showsMatch(String regex) {
		for (Component c : all(newestFrame().getLayeredPane())) {
			if (!c.isVisible())
				continue;
			if (c instanceof BubbleLabel) {
				if (((BubbleLabel) c).text != null && ((BubbleLabel) c).text.matches(regex) && c.getY() > 0)
					return true;
			} else if (c instanceof JLabel && ((JLabel) c).getText() != null && ((JLabel) c).getText().matches(regex))
				return true;
		}
		return false;
	}

	static java.util.List<Component> all(Container root) {
		java.util.List<Component> list = new java.util.ArrayList<>();
		for (Component c : root.getComponents()) {
			list.add(c);
			if (c instanceof Container)
				list.addAll(all((Container) c));
		}
		return list;
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** A mouse press and release on the component, handed to the listeners it has. */
	static void press(Component c) throws Exception {
		mouse(c, MouseEvent.MOUSE_PRESSED);
		mouse(c, MouseEvent.MOUSE_RELEASED);
	}

	static void mouse(Component c, int id) throws Exception {
		edt(() -> {
			MouseEvent e = new MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1, false);
			for (MouseListener l : c.getMouseListeners()) {
				if (id == MouseEvent.MOUSE_PRESSED)
					l.mousePressed(e);
				else if (id == MouseEvent.MOUSE_RELEASED)
					l.mouseReleased(e);
				else if (id == MouseEvent.MOUSE_ENTERED)
					l.mouseEntered(e);
				else if (id == MouseEvent.MOUSE_EXITED)
					l.mouseExited(e);
			}
		});
	}

	/** Presses the bar and drags it by (dx, dy) on the screen. */
	static void drag(Component bar, int dx, int dy) throws Exception {
		Point p = bar.getLocationOnScreen();
		edt(() -> {
			for (MouseListener l : bar.getMouseListeners())
				l.mousePressed(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 10, p.x + 100, p.y + 10, 1, false, MouseEvent.BUTTON1));
			for (java.awt.event.MouseMotionListener l : bar.getMouseMotionListeners())
				l.mouseDragged(new MouseEvent(bar, MouseEvent.MOUSE_DRAGGED, 0, 0, 100, 10, p.x + 100 + dx, p.y + 10 + dy, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** Holds the given keys down in order, then lets them go in reverse, on the frame's key listeners. */
	static void keys(JFrame frame, int... codes) throws Exception {
		for (int code : codes)
			key(frame, KeyEvent.KEY_PRESSED, code);
		for (int i = codes.length - 1; i >= 0; i--)
			key(frame, KeyEvent.KEY_RELEASED, codes[i]);
	}

	static void key(JFrame frame, int id, int code) throws Exception {
		edt(() -> {
			KeyEvent e = new KeyEvent(frame, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener l : frame.getKeyListeners()) {
				if (id == KeyEvent.KEY_PRESSED)
					l.keyPressed(e);
				else
					l.keyReleased(e);
			}
		});
	}

	/** Points the real mouse at the cell, waits for its hover, then presses it. */
	static void clickCell(int x, int y) throws Exception {
		Tile tile = GameBoard.tiles[x][y];
		Point p = tile.label.getLocationOnScreen();
		new Robot().mouseMove(p.x + tile.label.getWidth() / 2, p.y + tile.label.getHeight() / 2);
		waitFor("hover on " + x + "," + y, () -> GameBoard.hoverPoint != null
				&& GameBoard.hoverPoint.x == x && GameBoard.hoverPoint.y == y);
		press(tile.label);
	}

	/** Leaves the start screen for the offline setup. */
	static void offline(MainMenu menu) throws Exception {
		press(menu.startButton);
		press(menu.offlineButton);
		waitFor("setup screen", () -> menu.gameScreen.isRunning() && !menu.animating);
	}

	/** Sets up an offline game of the given size and slot types and starts it. */
	static MainMenu offlineGame(int rows, int columns, int win, int... states) throws Exception {
		return begin(setup(rows, columns, win, states));
	}

	/** Opens the offline setup with the given size and slot types. */
	static MainMenu setup(int rows, int columns, int win, int... states) throws Exception {
		MainMenu menu = start();
		offline(menu);
		slots(menu, states);
		SettingsPanel board = menu.gameScreen.board;
		edt(() -> {
			board.setRows("" + rows);
			board.setColumns("" + columns);
			board.setWinCount("" + win);
		});
		return menu;
	}

	static MainMenu begin(MainMenu menu) throws Exception {
		press(menu.startButton);
		waitFor("the board", GameManager::isGameStarted);
		return menu;
	}

	/** The first component of the newest window that has a listener of the given type. */
	static Component withListener(Class<?> type) {
		for (Component c : all(newestFrame().getLayeredPane()))
			for (MouseListener l : c.getMouseListeners())
				if (type.isInstance(l))
					return c;
		throw new AssertionError("nothing listens with " + type.getSimpleName());
	}

	/** Leaves a running game through its home button, as the player does, and waits until it is gone. */
	static void home() throws Exception {
		if (!GameManager.isGameStarted())
			return;
		press(withListener(HomeListener.class));
		waitFor("the game to stop", () -> !GameBoard.mouseThreadRunning);
	}

	/** Cycles each slot up to the wanted state, the way the player clicks its up arrow. */
	static void slots(MainMenu menu, int... states) throws Exception {
		Board players = menu.gameScreen.players;
		for (int i = 0; i < 8; i++) {
			int want = i < states.length ? states[i] : 0;
			while (players.getSlotState(i) != want)
				press(players.upArrows[i]);
		}
	}

	static void waitFor(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}
}
