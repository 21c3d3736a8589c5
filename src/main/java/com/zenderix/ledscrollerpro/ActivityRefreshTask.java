package com.zenderix.ledscrollerpro;

final class ActivityRefreshTask implements Runnable {
   final MainActivity activity;

   ActivityRefreshTask(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Wraps showColorPicker in a Runnable so it can be posted or scheduled.
      MainActivity.showColorPicker(this.activity);
   }
}
