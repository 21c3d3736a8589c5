/*
 * Runnable bound to one MainActivity; when run, it opens that activity's color picker through the
 * static helper.
 */
package com.zenderix.ledscrollerpro;

final class ActivityRefreshAltTask implements Runnable {
   final MainActivity activity;

   ActivityRefreshAltTask(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Same as ActivityRefreshTask: both only call MainActivity.showColorPicker.
      MainActivity.showColorPicker(this.activity);
   }
}
