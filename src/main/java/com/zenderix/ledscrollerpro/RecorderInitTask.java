package com.zenderix.ledscrollerpro;

import android.content.Context;

import com.zenderix.ledscrollerpro.dialog.RateDialog;

 /**
  * Builds a RateDialog from the stored app context, keeps it on the activity and shows it. Each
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
         ShowLedActivity owner = this.activity;
         Context appContext = ShowLedActivity.getAppContext();
         if (appContext == null) {
             kotlin.jvm.internal.Intrinsics.throwNpe();
             throw null;
         }

         ShowLedActivity.setInterstitialAd(owner, new RateDialog(appContext));
         RateDialog interstitial = ShowLedActivity.getInterstitialAd(this.activity);
         if (interstitial == null) {
             kotlin.jvm.internal.Intrinsics.throwNpe();
             throw null;
         }

         interstitial.show();
     }
 }
