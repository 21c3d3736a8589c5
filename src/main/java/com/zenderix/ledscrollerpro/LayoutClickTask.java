/*
 * Runnable that simulates a tap on MainActivity's right-to-left control with performClick, so that
 * control's own click handler does the work.
 */
package com.zenderix.ledscrollerpro;

import android.widget.LinearLayout;

final class LayoutClickTask implements Runnable {

   final MainActivity activity;

   LayoutClickTask(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      LinearLayout layout = MainActivity.getRightToLeftButton(this.activity);
      if (layout == null) {
         kotlin.jvm.internal.Intrinsics.throwNpe();
         throw null;
      }
      layout.performClick();
   }
}
