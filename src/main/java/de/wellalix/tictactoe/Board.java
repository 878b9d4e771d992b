/*
 * Builds and drives the eight-slot player setup row on a JLayeredPane and turns it into Player
 * objects. The constructor creates a square, a symbol label and two arrow labels per slot, all
 * hidden until show is called; the arrow and hover listeners call back into cycleForward,
 * cycleBackward and the tooltip. Every change to a slot goes through setSlot, which stores the
 * state in the static slotStates array and redraws the slot's labels. Names mode switches the row
 * from picking player types to giving named slots distinct symbols, managed by addName, removeSlot
 * and setNames; getPlayers and serialize read the result.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import de.raltaria.Animation;

/**
 * Holds the slot grid for the player setup. In normal mode a slot's state is an index into
 * PLAYER_TYPES and PLAYER_COLORS, and its symbol is fixed by the slot index. In names mode the
 * state is an index into SYMBOL_NAMES, chosen per named slot.
 */
public class Board {

    /**
     * Index 0 means an empty slot and the indices match PLAYER_COLORS; getPlayers derives the AI
     * level as index minus 2, so Mensch gives -1 and Minimax gives 3.
     */
    static final String[] PLAYER_TYPES = new String[]{
            "leer",
            "Mensch",
            "KI (leicht)",
            "KI (mittel)",
            "KI (schwer)",
            "Minimax"
    };

    /**
     * One entry per slot index; each name is built into image file names such as
     * s_<name>_white.png and s_<name>_blau.png.
     */
    private static final String[] SYMBOL_NAMES = new String[]{
            "x",
            "o",
            "stern",
            "cash",
            "hash",
            "viereck",
            "plus",
            "piec"
    };

    /**
     * Entry 0 is null because empty slots never become players; names-mode players always take
     * entry 1.
     */
    private static final Color[] PLAYER_COLORS = new Color[]{
            null,
            Color.CYAN,
            Color.GREEN,
            Color.YELLOW,
            new Color(0xff3030),
            Color.PINK
    };

    /**
     * Static, so every Board instance and ArrowListener share one array, and the constructor does
     * not reset it.
     */
    static int[] slotStates = new int[8];

    /**
     * A null entry marks an unnamed slot; in names mode only named slots show a symbol, count as
     * filled and become players.
     */
    String[] slotNames = new String[8];

    // "Labels" welche die Grafiken der 8 Spielplätze beinhalten und diese umspannen
    private JLabel[] squares = new JLabel[8];

    // "Labels" welche die Symbole der verschiedenen Farben an den entsprechenden Positionen beinhaltet
    JLabel[] symbols = new JLabel[8];

    // Pfeile die die Farbauswahl erst ermöglichen
    JLabel[] upArrows = new JLabel[8];
    JLabel[] downArrows = new JLabel[8];

    // dient der Anzeige der Namen im Namensmodus
    JTextPane tooltip;

    private JLayeredPane layers;

    volatile long lastUpdate;


    /**
     * Read only by show, so changing it does not hide or reveal arrows already on screen.
     */
    private boolean arrowsEnabled;
    boolean namesMode;

    /**
     * Slot i sits at x = 33 + 56*i, so slot 7 starts at 425; each 40 px symbol is inset 5 px into
     * its 50 px square and lies on layer 5 above the square's layer 4, with the arrows on layer
     * 14. Icons start white whatever slotStates holds, until a slot is redrawn.
     */
    Board(JLayeredPane layers) {
        this.layers = layers;

        for (int i = 0; i < squares.length; i++) {
            this.squares[i] = new JLabel(GameWindow.loadIcon("quadrat_white.png"));
            this.squares[i].setBounds(33 + i * 56, 247, 50, 50);
            this.squares[i].setVisible(false);
            layers.add(this.squares[i], new Integer(4));

            symbols[i] = new JLabel(GameWindow.loadScaledIcon("s_" + SYMBOL_NAMES[i] + "_white.png", 40));
            symbols[i].setBounds(38 + i * 56, 252, 40, 40);
            symbols[i].setVisible(false);
            symbols[i].addMouseListener(new SlotHoverListener(this));
            layers.add(symbols[i], new Integer(5));

            upArrows[i] = new JLabel(new ImageIcon(
                    Toolkit.getDefaultToolkit().getImage(Tile.class.getResource("pfeil_up_off.png"))));
            upArrows[i].setBounds(33 + i * 56, 192, 50, 50);
            upArrows[i].setCursor(new Cursor(Cursor.HAND_CURSOR));
            upArrows[i].setVisible(false);
            upArrows[i].addMouseListener(new ArrowListener(this));
            layers.add(upArrows[i], new Integer(14));

            downArrows[i] = new JLabel(new ImageIcon(
                    Toolkit.getDefaultToolkit().getImage(Tile.class.getResource("pfeil_down_off.png"))));
            downArrows[i].setBounds(33 + i * 56, 303, 50, 50);
            downArrows[i].setCursor(new Cursor(Cursor.HAND_CURSOR));
            downArrows[i].setVisible(false);
            downArrows[i].addMouseListener(new ArrowIconListener(this));
            layers.add(downArrows[i], new Integer(14));
        }

        tooltip = new JTextPane();
        tooltip.setBounds(0, 0, 100, 40);
        tooltip.setOpaque(false);
        tooltip.setEditable(false);
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_CENTER);
        tooltip.setParagraphAttributes(attributes, false);
        tooltip.setFont(new Font("Arial", Font.PLAIN, 16));
        tooltip.setForeground(Color.BLACK);
        tooltip.setVisible(false);
        // The tooltip starts at the top-left corner; SlotHoverListener moves it under the hovered
        // symbol.
        layers.add(tooltip, new Integer(4));
    }

    // setzt den Slot auf den nächsten Zustand (im Namensmodus auf das nächste freie Symbol)
    void cycleForward(int slot, int from) {
        if (namesMode) {
            if (slotNames[slot] == null)
                return;

            // With all eight slots named there is nothing to cycle, and this check keeps the
            // recursion below from searching forever for a free symbol.
            if (countFilled() == 8)
                return;

            int to;
            if (from == 7)
                to = 0;
            else
                to = from + 1;

            // If another named slot already holds the candidate, the call repeats one step on:
            // slot 2 on symbol 3 with another named slot on 4 finds 4 taken, recurses from 4 and
            // sets 5 if it is free.
            for (int i = 0; i < slotStates.length; i++) {
                if (i != slot && slotNames[i] != null && slotStates[i] == to) {
                    if (from == 7)
                        cycleForward(slot, 0);
                    else
                        cycleForward(slot, from + 1);
                    return;
                }
            }

            setSlot(slot, to, true);
        } else {
            // Normal mode ignores `from` and wraps the last player type, or a names-mode symbol
            // left over, back to 0.
            if (slotStates[slot] >= PLAYER_TYPES.length - 1)
                setSlot(slot, 0, true);
            else
                setSlot(slot, slotStates[slot] + 1, true);
        }
    }

    /**
     * Mirrors cycleForward: names mode steps to the previous free symbol, wrapping 0 to 7, and
     * normal mode wraps type 0 to the last type, 5.
     */
    final void cycleBackward(int slot, int from) {
        if (namesMode) {
            if (slotNames[slot] == null)
                return;

            if (countFilled() == 8)
                return;

            int to;

            if (from == 0)
                to = 7;
            else
                to = from - 1;

            for (int i = 0; i < slotStates.length; i++) {
                if (i != slot && slotNames[i] != null && slotStates[i] == to) {
                    if (from == 0)
                        cycleBackward(slot, 7);
                    else
                        cycleBackward(slot, from - 1);

                    return;
                }
            }

            setSlot(slot, to, true);
        } else {
            if (slotStates[slot] == 0)
                setSlot(slot, PLAYER_TYPES.length - 1, true);
            else
                setSlot(slot, slotStates[slot] - 1, true);
        }
    }

    // die Methode stellt sicher, dass jeder Slot auf dem Board aktuell richtig in allen Farben eingefärbt wird
    void refreshAll() {
        // Redraws without animation, so no ColumnHintTask threads are started.
        for (int i = 0; i < slotStates.length; i++) {
            setSlot(i, slotStates[i], false);
        }
    }

    void setArrowsEnabled(boolean arrowsEnabled) {
        this.arrowsEnabled = arrowsEnabled;
    }

    void setNamesMode(boolean mode) {
        this.namesMode = mode;

        // Entering names mode resets every slot to symbol 0 and redraws it; leaving names mode
        // keeps the states, which normal mode later wraps or clamps.
        if (namesMode) {
            for (int i = 0; i < slotStates.length; i++) {
                slotStates[i] = 0;
                this.setSlot(i, slotStates[i], false);
            }
        }
    }

    void setSlotName(String name, int slot) {
        slotNames[slot] = name;
    }

    void show() {
        tooltip.setVisible(true);

        for (int i = 0; i < symbols.length; i++) {
            symbols[i].setVisible(true);
            squares[i].setVisible(true);
            if (arrowsEnabled) {
                upArrows[i].setVisible(true);
                downArrows[i].setVisible(true);
            }
        }
    }

    /**
     * In names mode the value indexes SYMBOL_NAMES and only the symbol label changes, cleared for
     * an unnamed slot; in normal mode it picks the square colour, while the symbol image comes
     * from the slot index, white when empty and blue otherwise.
     */
    void setSlot(int slot, int icon, boolean animate) {
        slotStates[slot] = icon;

        if (namesMode) {
            if (slotNames[slot] == null) {
                symbols[slot].setIcon(null);
            } else {
                symbols[slot].setIcon(GameWindow.loadScaledIcon("s_" + SYMBOL_NAMES[icon] + "_blau.png", 40));
            }
        } else {
            // Values outside 0 to 5 match no case and leave the square image as it was.
            switch (icon) {
                case 0:
                    squares[slot].setIcon(GameWindow.loadIcon("quadrat_white.png"));
                    break;
                case 1:
                    squares[slot].setIcon(GameWindow.loadIcon("quadrat_blue.png"));
                    break;
                case 2:
                    squares[slot].setIcon(GameWindow.loadIcon("quadrat_green.png"));
                    break;
                case 3:
                    squares[slot].setIcon(GameWindow.loadIcon("quadrat_yellow.png"));
                    break;
                case 4:
                    squares[slot].setIcon(GameWindow.loadIcon("quadrat_red.png"));
                    break;
                case 5:
                    squares[slot].setIcon(GameWindow.loadIcon("quadrat_lila.png"));
                    break;
            }

            if (icon == 0) {
                symbols[slot].setIcon(GameWindow.loadScaledIcon("s_" + SYMBOL_NAMES[slot] + "_white.png", 40));
            } else {
                symbols[slot].setIcon(GameWindow.loadScaledIcon("s_" + SYMBOL_NAMES[slot] + "_blau.png", 40));
            }
        }

        if (animate)
            animateSlot(slot);
    }

    /**
     * Each animated change starts its own thread running ColumnHintTask; nothing here waits for
     * it.
     */
    private void animateSlot(int slot) {
        new Thread(new ColumnHintTask(this, slot)).start();
    }

    /**
     * Counts named slots in names mode and non-empty states in normal mode; getPlayers sizes its
     * arrays with this number.
     */
    int countFilled() {
        int count = 0;

        if (namesMode) {
            for (int i = 0; i < slotNames.length; i++) {
                if (slotNames[i] != null)
                    count++;
            }
        } else {
            for (int i = 0; i < slotStates.length; i++) {
                if (slotStates[i] != 0)
                    count++;
            }
        }

        return count;
    }

    int getSlotState(int slot) {
        return slotStates[slot];
    }

    Player[] getPlayers() {

        // Sized before clamping; in names mode this size is final, in normal mode the array is
        // rebuilt below.
        Player[] players = new Player[countFilled()];
        int count = 0;

        if (namesMode) {
            for (int i = 0; i < slotNames.length; i++) {
                if (slotNames[i] != null) {
                    // Names-mode players are all human, with AI level -1, the entered name and
                    // colour entry 1; the symbol is the one chosen for the slot, and player
                    // numbers count only named slots.
                    players[count] = new Player(SYMBOL_NAMES[slotStates[i]], count, false, -1, slotNames[i], PLAYER_COLORS[1]);
                    count++;
                }
            }

            return players;
        }

        // Resets states 6 and 7, left over from names mode, to empty so PLAYER_TYPES and
        // PLAYER_COLORS are not indexed past their end; the array is then rebuilt because the
        // count can drop.
        for (int i = 0; i < slotStates.length; i++) {
            if (slotStates[i] >= PLAYER_TYPES.length)
                slotStates[i] = 0;
        }
        players = new Player[countFilled()];

        for (int i = 0; i < slotStates.length; i++) {
            if (slotStates[i] != 0) {
                boolean ai = true;
                if (slotStates[i] == 1)
                    ai = false;

                // Example: states {1, 0, 3, 0, ...} give player 0 with symbol x, human, level -1,
                // and player 1 with symbol stern from slot index 2, AI level 1, named KI (mittel).
                players[count] = new Player(SYMBOL_NAMES[i],
                        count,
                        ai,
                        slotStates[i] - 2,
                        PLAYER_TYPES[slotStates[i]],
                        PLAYER_COLORS[slotStates[i]]);

                count++;
            }
        }

        return players;
    }

    /**
     * Moves the row up by 180 px, keeping its spacing: up arrows 192 to 12, squares 247 to 67,
     * symbols 252 to 72, down arrows 303 to 123. Only the tooltip move gets an
     * AnimationDoneCallback, built with this board and the options panel.
     */
    void animateIn(OptionsPanel optionsPanel) {
        // The array holds four groups of eight: up arrows, symbols, squares, then down arrows.
        // startX and targetY share this layout.
        JLabel[] animateComponents = new JLabel[symbols.length * 4];
        int[] startX = new int[animateComponents.length];
        int[] targetY = new int[animateComponents.length];

        for (int i = 0; i < symbols.length; i++) {
            animateComponents[i] = upArrows[i];
            animateComponents[symbols.length + i] = symbols[i];
            animateComponents[symbols.length * 2 + i] = squares[i];
            animateComponents[symbols.length * 3 + i] = downArrows[i];

            startX[i] = upArrows[i].getX();
            startX[symbols.length + i] = symbols[i].getX();
            startX[symbols.length * 2 + i] = squares[i].getX();
            startX[symbols.length * 3 + i] = downArrows[i].getX();
        }

        for (int i = 0; i < symbols.length; i++) {
            targetY[i] = 12;
            targetY[symbols.length + i] = 72;
            targetY[symbols.length * 2 + i] = 67;
            targetY[symbols.length * 3 + i] = 123;
        }

        Animation.moveComponent(tooltip, tooltip.getX(), 140, 200.0F, new AnimationDoneCallback(this, optionsPanel), 70);
        Animation.moveComponents(animateComponents, startX, targetY, 200.0F, null);
    }

    /**
     * Sends each label back to the Y set in the constructor and the tooltip to 320, and slides the
     * options panel out directly rather than through a callback.
     */
    void animateOut(OptionsPanel optionsPanel) {
        JLabel[] animateComponents = new JLabel[symbols.length * 4];
        int[] startX = new int[animateComponents.length];
        int[] targetY = new int[animateComponents.length];

        for (int i = 0; i < symbols.length; i++) {
            animateComponents[i] = upArrows[i];
            animateComponents[symbols.length + i] = symbols[i];
            animateComponents[symbols.length * 2 + i] = squares[i];
            animateComponents[symbols.length * 3 + i] = downArrows[i];

            startX[i] = upArrows[i].getX();
            startX[symbols.length + i] = symbols[i].getX();
            startX[symbols.length * 2 + i] = squares[i].getX();
            startX[symbols.length * 3 + i] = downArrows[i].getX();
        }

        for (int i = 0; i < symbols.length; i++) {
            targetY[i] = 192;
            targetY[symbols.length + i] = 252;
            targetY[symbols.length * 2 + i] = 247;
            targetY[symbols.length * 3 + i] = 303;
        }

        Animation.moveComponent(tooltip, tooltip.getX(), 320, 200.0F, null);

        optionsPanel.slideOut();

        Animation.moveComponents(animateComponents, startX, targetY, 200.0F, null);
    }

    /**
     * Names the first unnamed slot and gives it the lowest symbol not held by another named slot;
     * if all eight slots are named, nothing changes.
     */
    void addName(String text) {
        for (int i = 0; i < slotNames.length; i++) {
            if (slotNames[i] == null) {
                // Occupancy is gathered before the name is stored, so the slot's own leftover
                // state does not count as taken.
                boolean[] slotOccupied = new boolean[8];

                for (int j = 0; j < slotStates.length; j++) {
                    if (slotNames[j] != null)
                        slotOccupied[slotStates[j]] = true;
                }

                // The name must be set before setSlot, which clears the symbol of an unnamed slot
                // in names mode. Example: slots 0 and 1 named on symbols 0 and 2 put the new name
                // in slot 2 with symbol 1, o.
                slotNames[i] = text;

                for (int j = 0; j < slotOccupied.length; j++) {
                    if (!slotOccupied[j]) {
                        setSlot(i, j, false);
                        break;
                    }
                }

                System.out.println("ADD \"" + text + "\" TO SLOT " + i);
                break;
            }
        }
    }

    /**
     * Keeps the slot's state; redrawing after the name is cleared blanks the symbol in names mode.
     */
    void removeSlot(int slot) {
        slotNames[slot] = null;
        setSlot(slot, slotStates[slot], false);

        System.out.println("REMOVE SLOT " + slot);
    }

    /**
     * Needs at least eight entries; states are untouched and icons change only when the slots are
     * next redrawn.
     */
    void setNames(String[] names) {
        for (int i = 0; i < slotNames.length; i++) {
            slotNames[i] = names[i];
        }
    }

    /**
     * Returns nine strings: entries 0 to 7 hold the slot index alone or followed by a space and
     * the name, and entry 8 holds 8 and then all eight states, each followed by a space, e.g. "8 1
     * 0 3 0 0 0 0 0 ".
     */
    String[] serialize() {
        String[] result = new String[9];

        for (int i = 0; i < slotNames.length; i++) {
            if (slotNames[i] == null)
                result[i] = i + "";
            else
                result[i] = i + " " + slotNames[i];
        }

        result[8] = "8 " + slotStates[0] + " " + slotStates[1] + " " + slotStates[2] + " "
                + slotStates[3] + " " + slotStates[4] + " " + slotStates[5] + " " + slotStates[6] + " "
                + slotStates[7] + " ";

        return result;
    }

    /**
     * Detaches the tooltip and all 32 slot labels from the layered pane; the Board's arrays still
     * reference them.
     */
    void removeComponents() {
        layers.remove(tooltip);
        tooltip.setVisible(true);

        for (int i = 0; i < symbols.length; i++) {
            layers.remove(symbols[i]);
            layers.remove(squares[i]);
            layers.remove(upArrows[i]);
            layers.remove(downArrows[i]);
        }
    }
}
