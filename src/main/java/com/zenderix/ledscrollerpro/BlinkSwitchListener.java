/*
 * Reacts to the blink switch. Turning it on sends an analytics event, sets the blink flag and
 * starts the blink thread. Turning it off clears the flag and interrupts that thread.
 */
package com.zenderix.ledscrollerpro;

import android.widget.CompoundButton;

final class BlinkSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

   final MainActivity activity;

   BlinkSwitchListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(compoundButton, "compoundButton");
      if (compoundButton.isChecked()) {
         LedScroller instance = LedScroller.Companion.getInstance();
         if (instance == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
         }
         instance.trackEvent("Switch", "Main", "Blink On");
         MainActivity.setBlinkEnabled(this.activity, true);
         MainActivity.startBlinkThread(this.activity);
      } else {
         // The flag is cleared before the interrupt, so when BlinkLoopTask wakes it sees false and
         // leaves its loop.
         MainActivity.setBlinkEnabled(this.activity, false);

         try {
            Thread blinkThread = MainActivity.getBlinkThread(this.activity);
            if (blinkThread != null) {
               blinkThread.interrupt();
               MainActivity.getHandler(this.activity).removeCallbacks(null);
            } else {
               kotlin.jvm.internal.Intrinsics.throwNpe();
               throw null;
            }
         } catch (Exception e) {
            // A failure while stopping is only printed; the flag is already false, so the loop
            // still ends.
            e.printStackTrace();
         }
      }

   }
}
