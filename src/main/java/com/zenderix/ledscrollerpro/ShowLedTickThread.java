package com.zenderix.ledscrollerpro;

public final class ShowLedTickThread extends Thread {
   final ShowLedActivity activity;

   ShowLedTickThread(ShowLedActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void run() {
      // Only sends message 1. The listener handler's thread does the actual work.
      ShowLedActivity.getListener(this.activity).sendEmptyMessage(1);
   }
}
