/*
 * Runnable that clicks MainActivity's font-smaller control and then its font-bigger control, so
 * both click handlers run in that order.
 */
package com.zenderix.ledscrollerpro;

import android.widget.LinearLayout;

final class LayoutClickPairTask implements Runnable {
   final MainActivity activity;

   LayoutClickPairTask(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      LinearLayout layout = MainActivity.getFontSmallerButton(this.activity);
      if (layout == null) {
         kotlin.jvm.internal.Intrinsics.throwNpe();
         throw null;
      } else {
         // performClick calls the registered click listener directly, with no touch; the smaller
         // step always runs first.
         layout.performClick();
         layout = MainActivity.getFontBiggerButton(this.activity);
         if (layout == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
         } else {
            layout.performClick();
         }
      }
   }
}
