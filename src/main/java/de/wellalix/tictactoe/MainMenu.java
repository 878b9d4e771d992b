/*
 * Builds the start screen on the window's layered pane and, when a game starts, replaces it with
 * the game components. The constructor stacks the background (layer 1), title and credits (2),
 * border (10), title bar with start and mode buttons (15) and window buttons (16), then slides the
 * title and start button in from off-screen. Each listener gets this menu and reads or writes its
 * package fields. animating is set by animateMenuOut and cleared by MenuAnimationDoneCallback, and
 * StartButtonListener ignores presses in between.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

import de.raltaria.Animation;

/** Das Standardmenü mit allen Buttons und Fenster-Controls */
public class MainMenu {

    /**
     * Holds the settings screen; its isRunning tells the start and back buttons which step the
     * menu is in.
     */
    GameScreen gameScreen;
    NetworkMenu networkMenu;

    /**
     * Press point inside the title bar, written by DragStartListener and read by
     * WindowDragListener.
     */
    int dragOffsetX;
    int dragOffsetY;

    JLabel backgroundLabel;
    private JLabel borderLabel;
    private JLabel titleBar;

    JLabel minimizeButton;
    JLabel closeButton;
    JLabel startButton;
    JLabel backButton;
    JLabel titleLabel;

    JLabel offlineButton;
    JLabel onlineButton;

    boolean animating;
    JLabel[] creditLabels = new JLabel[4];

    JFrame frame;
    JLayeredPane layeredPane;

    MainMenu(JLayeredPane layeredPane, JFrame frame) {
        this.frame = frame;
        this.layeredPane = layeredPane;

        titleLabel = new JLabel(GameWindow.loadIcon("titel.png"));
        // Starts at y -270, mostly above the pane; the slide-in moves it down to y 30.
        titleLabel.setBounds(5, -270, 500, 500);
        this.layeredPane.add(titleLabel, Integer.valueOf(2));

        gameScreen = new GameScreen(this.layeredPane, titleLabel);

        networkMenu = new NetworkMenu(this.layeredPane, this, gameScreen);

        backgroundLabel = new JLabel(GameWindow.loadIcon("background_1.png"));
        backgroundLabel.setBounds(5, 30, 500, 500);
        this.layeredPane.add(backgroundLabel, Integer.valueOf(1));

        borderLabel = new JLabel(GameWindow.loadIcon("rand.png"));
        borderLabel.setBounds(0, 0, 510, 535);
        this.layeredPane.add(borderLabel, Integer.valueOf(10));

        titleBar = new JLabel();
        titleBar.setBounds(0, 0, 510, 30);
        titleBar.addMouseMotionListener(new WindowDragListener(this));
        titleBar.addMouseListener(new DragStartListener(this));
        this.layeredPane.add(titleBar, Integer.valueOf(15));

        minimizeButton = new JLabel(GameWindow.loadIcon("button_min_off.png"));
        minimizeButton.setBounds(510 - 55, 0, 25, 25);
        minimizeButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        minimizeButton.addMouseListener(new MinimizeButtonListener(this));
        minimizeButton.setToolTipText("minimieren");
        this.layeredPane.add(minimizeButton, Integer.valueOf(16));

        closeButton = new JLabel(GameWindow.loadIcon("button_close_off.png"));
        closeButton.setBounds(510 - 30, 0, 25, 25);
        closeButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        closeButton.addMouseListener(new CloseButtonListener(this));
        closeButton.setToolTipText("schließen");
        this.layeredPane.add(closeButton, Integer.valueOf(16));

        backButton = new JLabel(GameWindow.loadIcon("button_back_off.png"));
        // y -25 keeps the back button out of sight above the pane until animateMenuOut moves it to
        // y 0.
        backButton.setBounds(510 - 103, -25, 25, 25);
        backButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        backButton.addMouseListener(new BackButtonListener(this));
        backButton.setToolTipText("zurück");
        this.layeredPane.add(backButton, Integer.valueOf(16));

        this.frame.setVisible(true);
        // Switching always-on-top on and then off brings the new window to the front without
        // keeping it above other windows.
        this.frame.setAlwaysOnTop(true);
        this.frame.setAlwaysOnTop(false);

        startButton = new JLabel(GameWindow.loadIcon("start_off.png"));
        // 205 + 340 = 545 lies below the 535-pixel window, so the button starts unseen and slides
        // up to y 245.
        startButton.setBounds(167, 205 + 340, 178, 67);
        startButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        startButton.addMouseListener(new StartButtonListener(this));
        this.layeredPane.add(startButton, Integer.valueOf(15));

        offlineButton = new JLabel(GameWindow.loadIcon("offline_off.png"));
        // 510/2 - 104/2 = 203 centres the 104-pixel button in the 510-pixel window.
        offlineButton.setBounds(510/2 - 104/2, 280, 104, 30);
        offlineButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        offlineButton.addMouseListener(new OfflineButtonListener(this));
        offlineButton.setVisible(false);
        this.layeredPane.add(offlineButton, Integer.valueOf(15));

        onlineButton = new JLabel(GameWindow.loadIcon("online_off.png"));
        onlineButton.setBounds(510/2 - 104/2, 320, 104, 30);
        onlineButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        onlineButton.addMouseListener(new OnlineButtonListener(this));
        onlineButton.setVisible(false);
        this.layeredPane.add(onlineButton, Integer.valueOf(15));

        for (int i = 0; i < creditLabels.length; i++) {
            creditLabels[i] = new JLabel();
            // x 570 lies to the right of the 510-pixel pane, so the credits start outside it.
            creditLabels[i].setBounds(570, 440 + i*20, 160, 20);
            creditLabels[i].setFont(new Font("Arial", Font.PLAIN, 14));
            creditLabels[i].setForeground(Color.BLACK);
            this.layeredPane.add(creditLabels[i], Integer.valueOf(2));
        }
        creditLabels[0].setFont(new Font("Arial", Font.BOLD, 16));
        creditLabels[0].setText("Ein Projekt von:");
        creditLabels[1].setText("   Jonas Beispiel");
        creditLabels[2].setText("   Lena Muster");
        creditLabels[3].setText("   Paul Probe");

        // The arrays give the target x values (167 and 5) and then the y values (245 and 30), one
        // per component in order; SlideInAnimation runs when the move ends.
        Animation.moveComponents(new JLabel[] {startButton, titleLabel}, new int[] {167, 5}, new int[] {245, 30}, 100, new SlideInAnimation(this));
    }

    void startGame() {
        // Validation comes first: if it shows an error, nothing is copied and the start button
        // shakes instead.
        gameScreen.updateStatus(true);
        if (!gameScreen.isErrorShown()) {
            GameManager.setLengthX(gameScreen.board.getColumns());
            GameManager.setLengthY(gameScreen.board.getRows());
            GameManager.setWinCondition(gameScreen.board.getWinCount());
            GameManager.setFieldSize(gameScreen.board.computeCellSize());
            GameManager.setPlayers(gameScreen.players.getPlayers());
            GameManager.setShowPoints(gameScreen.options.isShowAdvantage());
            GameManager.setKiWaitTime(gameScreen.options.getThinkTimeMs());
            GameManager.setDynamicBoard(gameScreen.options.isDynamicBoard());
            // The search depth is capped at the number of cells, so a 3 by 3 board with depth 12
            // searches 9 moves.
            if (gameScreen.options.getSearchDepth() > GameManager.getLengthX() * GameManager.getLengthY()) // Tiefe dynamisch anpassen
                GameManager.setMinimaxDepth(GameManager.getLengthX() * GameManager.getLengthY());
            else
                GameManager.setMinimaxDepth(gameScreen.options.getSearchDepth());

            // Alle Einstellungen sind ok
            gameScreen.board.saveValues();

            if (GameManager.getOnlineMode()) {
                // Server für den Start schließen oder Spielernummer vom Client übernehmen
                if (GameManager.isHost()) {
                    // The host ends the broadcast (its last pass sends START), takes player 0 and
                    // closes the login port. A client takes its number from getLastPortDigit.
                    GameManager.getMessageSender().stopStatusBroadcast();
                    GameManager.setLocalPlayer((byte) 0);
                    GameManager.getMessageSender().stopLoginServer();
                } else {
                    GameManager.setLocalPlayer(GameManager.getClient().getLastPortDigit());
                }
            }

            MessageBubble bubble = null;
            ChatPanel chat = null;
            // The pane is reused, so all menu components are removed before the game components
            // are added.
            layeredPane.removeAll();
            bubble = new MessageBubble(layeredPane);
            // The last argument is true when playing offline or when hosting online, and false only
            // for an online client.
            TitleBar gameTitleBar = new TitleBar(layeredPane, frame, bubble, (GameManager.getOnlineMode() && GameManager.isHost()) || !GameManager.getOnlineMode());
            // The chat exists only online. Depending on the role, either the host's message sender
            // or the client is given the bubble and the chat.
            if (GameManager.getOnlineMode()) {
                chat = new ChatPanel(layeredPane, frame, gameTitleBar);
                if (GameManager.isHost()) {
                    GameManager.getMessageSender().setDisplay(bubble);
                    GameManager.getMessageSender().setChat(chat);
                } else {
                    GameManager.getClient().setBubble(bubble);
                    GameManager.getClient().setChatPanel(chat);
                }
                gameTitleBar.setChat(chat);
            }
            History history = new History(GameManager.getLengthX() * GameManager.getLengthY(), bubble);
            Tile[][] board = new Tile[GameManager.getLengthX()][GameManager.getLengthY()];
            // The array is handed to GameBoard and AiMoves before it is filled; they hold the same
            // array object, so they see the tiles created below.
            GameBoard.setTilesAndFrame(board, frame);
            GameBoard.setLayers(history, layeredPane, bubble);
            GameBoard.loadImages(gameScreen.options.isSimpleDesignActive());
            AiMoves.setBoard(board);

            for (int x = 0; x < GameManager.getLengthX(); x++) {
                for (int y = 0; y < GameManager.getLengthY(); y++) {
                    // Tiles start 5 pixels from the left border and 30 below the top, leaving room
                    // for the title bar. With a cell size of 100, tile (2, 1) sits at (205, 130).
                    board[x][y] = new Tile(5 + x * GameManager.getFieldSize(), 30 + y * GameManager.getFieldSize(), x, y);
                }
            }

            // Ten extra pixels of width and 35 of height leave room for the side borders and title
            // bar: 3 by 3 cells of 100 give 310 by 335.
            layeredPane.setSize(GameManager.getLengthX() * GameManager.getFieldSize() + 10, GameManager.getLengthY() * GameManager.getFieldSize() + 35);
            // On the dynamic board, the frame keeps its size and position and only the pane is
            // resized.
            if (!GameManager.isDynamicBoard()) {
                frame.setSize(GameManager.getLengthX() * GameManager.getFieldSize() + 10, GameManager.getLengthY() * GameManager.getFieldSize() + 35);
                frame.setLocationRelativeTo(null);
                frame.requestFocusInWindow();
            }

            TurnViewer turnViewer = new TurnViewer(layeredPane, frame, gameTitleBar, history, chat);
            turnViewer.createComponents();

            GameController gameController = new GameController(frame);
            gameController.setChat(chat);
            gameController.setHistory(history);
            gameController.setHandler(turnViewer);

            GameManager.setFrame(frame);
            // GameManager.startGame runs last, after the board, viewer and controller exist.
            GameManager.startGame(layeredPane, turnViewer, history, bubble);
        } else {
            // Im Fehler-Fall den Start-Knopf schütteln
            Animation.vibrate(startButton, 5);
        }
    }

    /**
     * Hides the mode buttons and slides the credits 200 pixels right, the title to (5, 30) and the
     * start button to (310, 420). animating stays true until the callback clears it.
     */
    void animateMenuOut(boolean proceed, boolean online) {
        offlineButton.setVisible(false);
        onlineButton.setVisible(false);

        int[] creditCoordsX = new int[4];
        int[] creditCoordsY = new int[4];

        for (int i = 0; i < 4; i++) {
            creditCoordsX[i] = creditLabels[i].getX() + 200;
            creditCoordsY[i] = creditLabels[i].getY();
        }

        // y 0 brings the back button into view in the title bar.
        backButton.setLocation(510 - 103, 0);
        // The start button is shown again only when proceed and online are both true, first at
        // (310, 530) at the bottom edge, from where it slides up.
        if (proceed && online) {
            startButton.setVisible(true);
            startButton.setLocation(310, 205 + 325);
        }
        Animation.moveComponents(new JLabel[] {creditLabels[0], creditLabels[1], creditLabels[2], creditLabels[3]}, creditCoordsX, creditCoordsY, 200, null);
        animating = true;
        Animation.moveComponents(new JLabel[] {startButton, titleLabel}, new int[] {310, 5}, new int[] {420, 30}, 200, new MenuAnimationDoneCallback(this));
        startButton.setIcon(GameWindow.loadIcon("start_off.png"));
    }

}
