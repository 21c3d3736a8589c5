package com.zenderix.ledscrollerpro;

import android.content.Context;

import com.zenderix.ledscrollerpro.dialog.RateDialog;

 /**
  * Builds a RateDialog from the stored activity, keeps it on the activity and shows it. Each
  * run replaces the previous reference.
  */
 final class RecorderInitTask implements Runnable {
     final ShowLedActivity activity;

     RecorderInitTask(ShowLedActivity activity) {
         super();
         this.activity = activity;
     }

     @Override
     public void run() {
         Context context = ShowLedActivity.getContext();
         if (context == null) {
             kotlin.jvm.internal.Intrinsics.throwNpe();
             throw null;
         }

         ShowLedActivity.setRateDialog(this.activity, new RateDialog(context));
         RateDialog rateDialog = ShowLedActivity.getRateDialog(this.activity);
         if (rateDialog == null) {
             kotlin.jvm.internal.Intrinsics.throwNpe();
             throw null;
         }

         rateDialog.show();
     }
 }
