/*
 * Blink loop for ShowLedActivity: while the blink flag is true, it sleeps one blink period and
 * then posts a ShowLedBlinkToggleTask to the activity's handler.
 */
package com.zenderix.ledscrollerpro;

final class ShowLedBlinkLoopTask implements Runnable {

   final ShowLedActivity activity;

   ShowLedBlinkLoopTask(ShowLedActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void run() {
      while(ShowLedActivity.getBlink(this.activity)) {
         try {
            Thread.sleep(ShowLedActivity.getBlinkFrequency(this.activity));
         } catch (Exception e) {
            // An interrupt ends the sleep early and clears the interrupt status; the toggle is
            // still posted.
            Thread.interrupted();
         }

         ShowLedActivity.getHandler(this.activity).post(new ShowLedBlinkToggleTask(this));
      }

   }
}
