/*
 * Thread whose run sends one empty message with what 0 to MainActivity's handler and then ends.
 */
package com.zenderix.ledscrollerpro;

public final class MainTickThread extends Thread {
   final MainActivity activity;

   MainTickThread(MainActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void run() {
      MainActivity.getHandler(this.activity).sendEmptyMessage(0);
   }
}
