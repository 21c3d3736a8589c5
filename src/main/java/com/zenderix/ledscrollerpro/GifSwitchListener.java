/*
 * Handles the GIF switch. On Lollipop or later it stores the switch state with setGifOn and sends
 * an analytics event when it is switched on. On older systems it only shows the gif_fail toast.
 */
package com.zenderix.ledscrollerpro;

import android.widget.CompoundButton;

import com.zenderix.ledscrollerpro.utils.AppUtils;
import com.zenderix.ledscrollerpro.utils.ToastUtils;

final class GifSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

   final MainActivity activity;

   GifSwitchListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      // The version check comes first, so on older systems the parameter check and the analytics
      // event are skipped too.
      if (AppUtils.instance.isLollipopOrLater()) {
         kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(compoundButton, "compoundButton");
         boolean enabled;
         MainActivity target;
         if (compoundButton.isChecked()) {
            LedScroller instance = LedScroller.Companion.getInstance();
            if (instance == null) {
               kotlin.jvm.internal.Intrinsics.throwNpe();
               throw null;
            }

            instance.trackEvent("Switch", "Main", "Gif On");
            target = this.activity;
            enabled = true;
         } else {
            target = this.activity;
            enabled = false;
         }
         MainActivity.setGifOn(target, enabled);
      } else {
         ToastUtils.instance.showToast(MainActivity.getContext(this.activity), R.string.gif_fail);
      }
   }
}
