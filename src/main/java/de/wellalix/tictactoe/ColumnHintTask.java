/*
 * Shows a tooltip under a column for two seconds, holding either that slot's name or its player
 * type, then hides it. Each run stamps game.lastUpdate, and only the run whose stamp is still
 * current hides the tooltip, so a newer hint keeps it visible.
 */
package de.wellalix.tictactoe;

class ColumnHintTask implements Runnable
{

   private final int column;

   final Board game;

   ColumnHintTask(Board game, int column){
      this.game = game;
      this.column = column;
   }
   
   @Override
   public void run(){
      long own = System.currentTimeMillis();

      game.lastUpdate = own;

      if(game.namesMode) game.tooltip.setText(game.slotNames[column]);
      else game.tooltip.setText(Board.PLAYER_TYPES[Board.slotStates[column]]);

      game.tooltip.setLocation(column * 56 + 10, game.symbols[0].getY() + 70);
      game.tooltip.setVisible(true);

      try{
         Thread.sleep(2000);
      }catch(InterruptedException e){
         e.printStackTrace();
      }

      if(own == game.lastUpdate) game.tooltip.setVisible(false);
   }

}
