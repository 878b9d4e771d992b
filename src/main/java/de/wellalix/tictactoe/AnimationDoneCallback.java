/*
 * Callback handed to an animation; when it fires, it asks the OptionsPanel controller to slide in.
 */
package de.wellalix.tictactoe;

import de.raltaria.OnFinished;

class AnimationDoneCallback implements OnFinished
{

   final Board game;
   
   private final OptionsPanel controller;

   AnimationDoneCallback(Board game, OptionsPanel controller){
      this.game = game;
      this.controller = controller;
   }

   @Override
   public void onFinished(){
      controller.slideIn();
   }
}
