/*
 * Creates the undecorated 510 by 535 window with one null-layout layered pane filling it, then
 * hands both to MainMenu, which draws its own title bar and window buttons. The static helpers
 * turn images from the classpath into icons, optionally scaled or tinted.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;

/** Erzeugt den Fenster-Frame und das Startmenü */
public class GameWindow {

    private JFrame frame;
    private JLayeredPane layers;

    void createWindow() {
        frame = new JFrame();
        frame.setTitle("Tic Tac Toe");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // With a null layout, every component is placed only by its own setBounds.
        frame.setLayout(null);
        frame.setSize(510, 535);
        frame.setLocationRelativeTo(null);
        frame.setResizable(false);
        frame.setUndecorated(true);
        frame.setIconImage(loadIcon("icon.png").getImage());

        layers = new JLayeredPane();
        layers.setBounds(0, 0, 510, 535);
        layers.setLayout(null);
        frame.add(layers);

        new MainMenu(layers, frame);
    }

    /**
     * The file name is resolved against the package of Tile, which is this package.
     */
    static ImageIcon loadIcon(String fileName) {
        return new ImageIcon(Toolkit.getDefaultToolkit().getImage(Tile.class.getResource(fileName)));
    }

    static ImageIcon loadScaledIcon(String fileName, int size) {
        return new ImageIcon(Toolkit.getDefaultToolkit().getImage(Tile.class.getResource(fileName)).getScaledInstance(size, size, Image.SCALE_SMOOTH));
    }

    static ImageIcon loadScaledIconSize(String fileName, int width, int height) {
        return new ImageIcon(Toolkit.getDefaultToolkit().getImage(Tile.class.getResource(fileName)).getScaledInstance(width, height, Image.SCALE_SMOOTH));
    }

    /**
     * ImageIO reads the image at once so it can be drawn on. The whole image is then filled with
     * the colour, which tints it only if the colour is translucent, and finally scaled to a square
     * of the given size.
     */
    static ImageIcon loadTintedIcon(String fileName, int size, Color color) {
        BufferedImage image = null;
        try {
            image = ImageIO.read(GameWindow.class.getResource(fileName));
            Graphics g = image.getGraphics();
            g.setColor(color);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ImageIcon(image.getScaledInstance(size, size, Image.SCALE_SMOOTH));
    }

}
