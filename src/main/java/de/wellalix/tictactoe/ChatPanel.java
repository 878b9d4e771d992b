/*
 * Builds a chat overlay on the game's layered pane: a view over the board at layer 4, an input
 * field at layer 5 and a send button at layer 6. All three start hidden, and the view and field
 * share one wheel listener. toggleChat shows or hides the overlay and turns the board cursors and
 * title bar info the opposite way. addMessage appends a timestamp label and a text label for each
 * message and pushes older lines up. Listeners and tasks receive this object and work on its
 * package fields.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ChatPanel {

    private JLayeredPane layers;

    private JFrame frame;
    /**
     * Kept parallel to timeLabels, so index i of both lists is one message; setChatVisible walks
     * both lists with the same index.
     */
    List<JLabel> messageLabels = new ArrayList<JLabel>();
    List<JLabel> timeLabels = new ArrayList<JLabel>();
    JLabel sendButton;
    JTextField inputField;
    private ChatView chatView;
    private TitleBar titleBar;

    private SimpleDateFormat timeFormat;
    private ChatWheelListener wheelListener;

    /**
     * Set to true by the first toggleChat and not reset here.
     */
    boolean opened = false;


    ChatPanel(JLayeredPane layers, JFrame frame, TitleBar titleBar) {
        this.layers = layers;
        this.frame = frame;
        this.titleBar = titleBar;

        timeFormat = new SimpleDateFormat("HH:mm");
        wheelListener = new ChatWheelListener(this);
        chatView = new ChatView(this);
        // Covers the board: x 5 and y 30 skip the border and title bar, and the size is the number
        // of columns and rows times the cell size.
        chatView.setBounds(5, 30, GameManager.getLengthX() * GameManager.getFieldSize(), GameManager.getLengthY() * GameManager.getFieldSize());
        chatView.setVisible(false);
        chatView.addMouseWheelListener(wheelListener);
        layers.add(chatView, Integer.valueOf(4));

        inputField = new JTextField();
        // The field's top is at rows times cell size, so it overlaps the view's last 30 pixels.
        // With 3 rows of 100 the view spans y 30 to 330 and the field spans 300 to 330.
        inputField.setBounds(5, GameManager.getFieldSize() * GameManager.getLengthY(), GameManager.getFieldSize() * GameManager.getLengthX(), 30);
        inputField.setVisible(false);
        inputField.setBorder(BorderFactory.createLineBorder(new Color(10, 87, 175), 2));
        inputField.setFont(new Font("Arial", Font.PLAIN, 24));
        inputField.setHorizontalAlignment(SwingConstants.CENTER);
        inputField.setForeground(Color.BLACK);
        inputField.setSelectionColor(Color.BLACK);
        inputField.setSelectedTextColor(Color.WHITE);
        inputField.addMouseWheelListener(wheelListener);
        inputField.addActionListener(new SendActionListener(this));
        layers.add(inputField, Integer.valueOf(5));

        sendButton = new JLabel(GameWindow.loadIcon("button_send_off.png"));
        // With 3 columns of 100 the x is 279, so the 26-pixel button ends at 305, the field's
        // right edge; the +2 in y centres it in the 30-pixel field.
        sendButton.setBounds(GameManager.getLengthX() * GameManager.getFieldSize() + 5 - 30 + 4, GameManager.getFieldSize() * GameManager.getLengthY() + 2, 26, 26);
        sendButton.addMouseListener(new SendButtonMouseAdapter(this));
        sendButton.setVisible(false);
        sendButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        layers.add(sendButton, Integer.valueOf(6));
    }

    private void setChatVisible(boolean visible) {
        chatView.setVisible(visible);
        inputField.setVisible(visible);
        for (int i = 0; i < messageLabels.size(); i++) {
            messageLabels.get(i).setForeground(Color.WHITE);
            timeLabels.get(i).setForeground(Color.YELLOW);
            messageLabels.get(i).setVisible(visible);
            timeLabels.get(i).setVisible(visible);
        }
    }

    boolean isChatVisible() {
        return chatView.isVisible();
    }

    void toggleChat() {
        if (chatView.isVisible()) {
            setChatVisible(false);
            // Cursors come back only if the game has no result yet (-1) and it is the local
            // player's turn.
            if (GameManager.getFinishResult() == -1 && GameManager.isLocalTurn()) GameBoard.enableCursors();
            frame.requestFocusInWindow();
            titleBar.setInfoEnabled(true);
            sendButton.setVisible(false);
        } else {
            GameBoard.disableCursors();
            setChatVisible(true);
            inputField.requestFocus();
            titleBar.setInfoEnabled(false);
            new Thread(new ChatVisibilityTask(this)).start();
        }
        opened = true;
    }

    void addMessage(String text, int sender) {
        // The first line goes 25 pixels above the input field. Later lines reuse the newest
        // label's y while all older labels move up 20, so with 3 rows of 100 the newest is always
        // at y 275 and the one before it at 255.
        int start = GameManager.getFieldSize() * GameManager.getLengthY() - 25;
        if (messageLabels.size() > 0) {
            start = messageLabels.get(messageLabels.size() - 1).getY();
        }
        JLabel timeLabel = new JLabel("[" + timeFormat.format(Calendar.getInstance().getTime()) + "] [" + GameManager.getPlayerName(sender) + "]");
        timeLabel.setBounds(10, start, 300, 20);
        timeLabel.setForeground(Color.YELLOW);
        timeLabel.setVisible(chatView.isVisible());
        FontRenderContext frc = new FontRenderContext(new AffineTransform(), true, true);
        // The prefix width is measured with an identity transform so the text label can start 2
        // pixels after the "[time] [name]" prefix.
        int prefixWidth = (int) timeLabel.getFont().getStringBounds(timeLabel.getText(), frc).getWidth();
        JLabel messageLabel = new JLabel(text);
        messageLabel.setBounds(12 + prefixWidth, start, 300, 20);
        messageLabel.setForeground(Color.WHITE);
        messageLabel.setVisible(chatView.isVisible());
        for (int i = 0; i < messageLabels.size(); i++) {
            messageLabels.get(i).setLocation(messageLabels.get(i).getX(), messageLabels.get(i).getY() - 20);
            timeLabels.get(i).setLocation(10, timeLabels.get(i).getY() - 20);
        }
        messageLabels.add(messageLabel);
        timeLabels.add(timeLabel);
        layers.add(messageLabel, new Integer(5));
        layers.add(timeLabel, new Integer(5));
        if (!chatView.isVisible()) startHideTimer();
    }

    private void startHideTimer() {
        new Thread(new ChatHideTask(this)).start();
    }

}
