package com.zenderix.ledscrollerpro;

public final class ShowLedTickThread extends Thread {
   final ShowLedActivity activity;

   ShowLedTickThread(ShowLedActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void run() {
      // Only sends message 1. The playback handler's thread does the actual work.
      ShowLedActivity.getPlaybackHandler(this.activity).sendEmptyMessage(1);
   }
}
