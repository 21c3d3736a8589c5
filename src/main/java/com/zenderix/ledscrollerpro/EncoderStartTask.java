/*
 * Runnable that builds a new CommonlyUsedDialog from MainActivity's context and handler, stores it
 * on the activity through setCommonlyUsedDialog, then reads it back and shows it.
 */
package com.zenderix.ledscrollerpro;

import android.content.Context;
import android.os.Handler;

import com.zenderix.ledscrollerpro.dialog.CommonlyUsedDialog;

final class EncoderStartTask implements Runnable {
   final MainActivity activity;

   EncoderStartTask(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      MainActivity owner = this.activity;
      Context context = MainActivity.getContext(this.activity);
      Handler handler = MainActivity.getHandler(this.activity);
      CommonlyUsedDialog dialog = new CommonlyUsedDialog(context, handler);
      MainActivity.setCommonlyUsedDialog(owner, dialog);
      // The local is overwritten with the activity's stored dialog, and that one is shown; a null
      // there ends in a NullPointerException.
      dialog = MainActivity.getCommonlyUsedDialog(this.activity);
      if (dialog == null) {
         kotlin.jvm.internal.Intrinsics.throwNpe();
         throw null;
      } else {
         dialog.show();
      }
   }
}
