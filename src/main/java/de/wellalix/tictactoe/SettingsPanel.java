/*
 * Builds and manages the board-size settings on a layered pane: three text fields for rows,
 * columns and win count, each between a left and a right arrow label, plus two infinity labels.
 * The arrow listeners call the getters and setters here, and setRows, setColumns and setWinCount
 * also store the value in a static default, so a newly built panel starts from the last values.
 * Values are read back from the field text, with -1 for anything unreadable or below 1. On a
 * dynamic board, fields and arrows slide left to uncover the infinity labels and slide back when
 * hidden.
 */
package de.wellalix.tictactoe;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTextField;

import de.raltaria.Animation;

public class SettingsPanel
{

   /**
    * Initial field values, updated by the setters and by saveValues.
    */
   static int defaultColumns = 4;
   static int defaultRows = 4;
   static int defaultWinCount = 3;

   private JLabel title;

   /**
    * Index 0 is rows, 1 columns, 2 win count; both arrow arrays use the same indices.
    */
   private JTextField[] fields = new JTextField[3];

   JLabel[] leftArrows = new JLabel[3], rightArrows = new JLabel[3];
   /**
    * Only visible on a dynamic board, beside the rows and columns fields.
    */
   private JLabel[] infinityLabels = new JLabel[2];

   private boolean editable;

   GameScreen config;

   private JLayeredPane pane;
   /**
    * Left edge of the panel, base for the shifted and unshifted x positions in showArrows and
    * hideArrows.
    */
   private int originX;

   /**
    * Every component starts hidden; show reveals them.
    */
   SettingsPanel(JLayeredPane pane, GameScreen controller, int x, int y){

      originX = x;
      config = controller;

      this.pane = pane;

      title = new JLabel(GameWindow.loadIcon("option_spielfeld.png"));
      title.setBounds(x, y, 266, 128);
      title.setVisible(false);
      // Layer 2 keeps the title below the fields and arrows on layer 14 and the infinity labels on
      // layer 3.
      pane.add(title, new Integer(2));

      for(int i = 0; i < fields.length; i++){
         switch(i) {
            case 0:
               fields[i] = new JTextField(defaultRows + "");
               break;
            case 1:
               fields[i] = new JTextField(defaultColumns + "");
               break;
            case 2:
               fields[i] = new JTextField(defaultWinCount + "");
               break;
         }

         // Rows are 39 px apart; each field sits 13 px below the top of its 50 px arrows, between
         // the left arrow at x+115 and the right one at x+215.
         fields[i].setBounds(x + 165, y + 13 + i * 39, 50, 25);
         fields[i].setColumns(4);

         fields[i].setBorder(BorderFactory.createLineBorder(Color.BLACK));

         fields[i].setFont(new Font("Arial", Font.BOLD, 24));
         fields[i].setForeground(Color.BLACK);
         fields[i].setHorizontalAlignment(JTextField.CENTER);
         fields[i].setVisible(false);
         fields[i].setSelectionColor(Color.BLACK);
         fields[i].setSelectedTextColor(Color.WHITE);
         pane.add(fields[i], new Integer(14));

         leftArrows[i] = new JLabel(GameWindow.loadIcon("pfeil_left_off.png"));
         leftArrows[i].setBounds(x + 115, y + i * 39, 50, 50);
         leftArrows[i].setCursor(new Cursor(Cursor.HAND_CURSOR));
         leftArrows[i].setVisible(false);
         // A separate listener per arrow gives each arrow its own hold-to-repeat state.
         leftArrows[i].addMouseListener(new DecrementArrowListener(this));
         pane.add(leftArrows[i], new Integer(14));

         rightArrows[i] = new JLabel(GameWindow.loadIcon("pfeil_right_off.png"));
         rightArrows[i].setBounds(x + 215, y + i * 39, 50, 50);
         rightArrows[i].setCursor(new Cursor(Cursor.HAND_CURSOR));
         rightArrows[i].setVisible(false);
         rightArrows[i].addMouseListener(new IncrementArrowListener(this));
         pane.add(rightArrows[i], new Integer(14));
      }

      for(int i = 0; i < infinityLabels.length; i++){
         infinityLabels[i] = new JLabel(GameWindow.loadIcon("infinity.png"));
         infinityLabels[i].setBounds(x + 230, y + 16 + i * 39, 25, 19);
         infinityLabels[i].setVisible(false);
         pane.add(infinityLabels[i], new Integer(3));
      }
   }

   /**
    * Stores the flag that show uses for the arrows; false also makes the fields read-only and
    * greys them, while true changes only the flag.
    */
   void setEditable(boolean editable){
      this.editable = editable;
      if(!editable){

         Color back = new Color(220, 220, 220);

         for(int i = 0; i < fields.length; i++){
            fields[i].setEditable(false);
            if(!editable) fields[i].setBackground(back);
         }
      }
   }

   void show(){
      title.setVisible(true);
      for(int i = 0; i < fields.length; i++){
         fields[i].setVisible(true);
      }

      if(editable){ // arrows are only shown when the values are editable
         for(int i = 0; i < leftArrows.length; i++){
            leftArrows[i].setVisible(true);
            rightArrows[i].setVisible(true);
         }
      }

      // Runs even when the arrows stay hidden, so the fields still slide aside for the infinity
      // labels.
      if(config.options.isDynamicBoard()) showArrows();
   }

   void showArrows(){
      infinityLabels[0].setVisible(true);
      infinityLabels[1].setVisible(true);

      // Three blocks of three: fields at 0 to 2, left arrows at 3 to 5, right arrows at 6 to 8,
      // each with its own target x.
      JComponent[] components = new JComponent[fields.length * 3];
      int[] x = new int[components.length], y = new int[components.length];
      for(int i = 0; i < components.length / 3; i++){
         components[i] = fields[i];
         components[i + fields.length] = leftArrows[i];
         components[i + 2 * fields.length] = rightArrows[i];

         // Ten pixels left of the constructor positions; y is kept.
         x[i] = originX + 155;
         x[i + fields.length] = originX + 105;
         x[i + 2 * fields.length] = originX + 205;

         y[i] = fields[i].getY();
         y[i + fields.length] = leftArrows[i].getY();
         y[i + 2 * fields.length] = rightArrows[i].getY();
      }

      // Duration 300 covers the way three times per second at speed 1. Animation stops any move
      // already running on these components, and drops this one if any of them is still vibrating.
      Animation.moveComponents(components, x, y, 300, null);
   }

   void hideArrows(){
      infinityLabels[0].setVisible(false);
      infinityLabels[1].setVisible(false);

      JComponent[] components = new JComponent[fields.length * 3];
      int[] x = new int[components.length], y = new int[components.length];
      for(int i = 0; i < components.length / 3; i++){
         components[i] = fields[i];
         components[i + fields.length] = leftArrows[i];
         components[i + 2 * fields.length] = rightArrows[i];

         // Back to the x positions set in the constructor.
         x[i] = originX + 165;
         x[i + fields.length] = originX + 115;
         x[i + 2 * fields.length] = originX + 215;

         y[i] = fields[i].getY();
         y[i + fields.length] = leftArrows[i].getY();
         y[i + 2 * fields.length] = rightArrows[i].getY();
      }

      Animation.moveComponents(components, x, y, 300, null);
   }

   int getColumns(){
      return readValue(1);
   }

   int getRows(){
      return readValue(0);
   }

   int getWinCount(){
      return readValue(2);
   }

   void setColumns(String value){
      fields[1].setText(value);
      // Integer.valueOf throws NumberFormatException on non-numeric text; the arrow listeners pass
      // only formatted ints.
      defaultColumns = Integer.valueOf(value);
   }

   void setRows(String value){
      fields[0].setText(value);
      defaultRows = Integer.valueOf(value);
   }

   void setWinCount(String value){
      fields[2].setText(value);
      defaultWinCount = Integer.valueOf(value);
   }

   /**
    * Starts at 100 px per cell. If the board does not fit the usable screen, it fits the rows into
    * the height minus 30, then shrinks further to the width minus 10 if the columns still
    * overflow. Example: 12 rows on a 1040 px tall screen give 1200 > 1040, so the cell is 1010 /
    * 12 = 84. It returns -1 if rows or columns are unreadable.
    */
   int computeCellSize(){

      if(getColumns() != -1 && getRows() != -1){

         int cellSize = 100;
         int width = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().width;
         int height = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height;

         if(cellSize * getColumns() > width || cellSize * getRows() > height){
            cellSize = (height - 30) / getRows();

            if(width < cellSize * getColumns()) cellSize = (width - 10) / getColumns();
         }

         return cellSize;
      }
      else return -1;
   }

   /**
    * True when any of the three fields is unreadable or below 1.
    */
   boolean hasInvalidValue(){
      if(getColumns() == -1 || getRows() == -1 || getWinCount() == -1) return true;
      else return false;
   }

   /**
    * True only when the win count is larger than both sides, so no row or column is long enough to
    * hold it.
    */
   boolean winCountExceedsBoard(){
      return getWinCount() > getRows() && getWinCount() > getColumns();
   }

   /**
    * Copies the current field values into the defaults, -1 included for an unreadable field.
    */
   void saveValues(){
      defaultColumns = getColumns();
      defaultRows = getRows();
      defaultWinCount = getWinCount();
   }

   /**
    * Text longer than six characters is cut back in the field itself before parsing, which keeps
    * Integer.valueOf within int range. Parsing trims spaces, so " 7 " reads as 7, while "0" and
    * "abc" both give -1.
    */
   private int readValue(int index){
      try{
         String text = fields[index].getText();
         if(text.length() > 6){
            fields[index].setText(text.substring(0, 6));
            fields[index].setCaretPosition(6);
         }

         int retval = Integer.valueOf(fields[index].getText().trim());

         if(retval >= 1) return retval;
         else return -1;
      }catch(NumberFormatException ex){
         return -1;
      }
   }

   /**
    * Columns, rows and win count separated by spaces, e.g. "4 4 3" with the initial defaults;
    * unreadable fields appear as -1.
    */
   String describe(){
      return getColumns() + " " + getRows() + " " + getWinCount();
   }

   /**
    * Removes every component the constructor added to the pane.
    */
   void removeFromPane(){
      pane.remove(title);
      for(int i = 0; i < fields.length; i++){
         pane.remove(fields[i]);
         pane.remove(leftArrows[i]);
         pane.remove(rightArrows[i]);
      }
      for(int i = 0; i < infinityLabels.length; i++){
         pane.remove(infinityLabels[i]);
      }
   }
}
