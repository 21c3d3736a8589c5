/*
 * Applies the speed seek bar to MainActivity's scroll text according to the current scroll
 * direction. For direction 2 or 1, a positive progress is saved as the speed, passed to
 * setRndDuration, and the scroll restarts left-to-right or right-to-left. For direction 0 the
 * progress is saved and the scroll is paused.
 */
package com.zenderix.ledscrollerpro;

import android.widget.SeekBar;

import com.zenderix.ledscrollerpro.libs.ScrollTextView;

public final class ScrollSpeedListener implements android.widget.SeekBar.OnSeekBarChangeListener {
   final MainActivity activity;

   ScrollSpeedListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
      ScrollTextView scrollView;
      // A direction other than 0, 1 or 2 matches no case, so the change is ignored.
      switch(MainActivity.getScrollDirection(this.activity)) {
      case 2:
         // Example: direction 2 with progress 4 stores speed 4, sets the duration from 4 and
         // restarts left-to-right. Progress 0 changes nothing, so the last positive speed stays.
         if (progress > 0) {
            MainActivity.setScrollSpeed(this.activity, progress);
            scrollView = MainActivity.getScrollView(this.activity);
            if (scrollView == null) {
               kotlin.jvm.internal.Intrinsics.throwNpe();
               throw null;
            }

            scrollView.setRndDuration(progress);
            scrollView = MainActivity.getScrollView(this.activity);
            if (scrollView == null) {
               kotlin.jvm.internal.Intrinsics.throwNpe();
               throw null;
            }

            scrollView.scrollLeftToRight();
         }
         break;
      case 1:
         if (progress > 0) {
            MainActivity.setScrollSpeed(this.activity, progress);
            scrollView = MainActivity.getScrollView(this.activity);
            if (scrollView == null) {
               kotlin.jvm.internal.Intrinsics.throwNpe();
               throw null;
            }

            scrollView.setRndDuration(progress);
            scrollView = MainActivity.getScrollView(this.activity);
            if (scrollView == null) {
               kotlin.jvm.internal.Intrinsics.throwNpe();
               throw null;
            }

            scrollView.scrollRightToLeft();
         }
         break;
      case 0:
         // Unlike the moving cases, progress 0 is stored here as well.
         MainActivity.setScrollSpeed(this.activity, progress);
         scrollView = MainActivity.getScrollView(this.activity);
         if (scrollView == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
         }

         scrollView.pauseScroll();
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
   }
}
