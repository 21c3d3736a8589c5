/*
 * Handles the flashlight switch. It records the new state on MainActivity, calls turnFlashlightOn
 * or turnFlashlightOff to match, and shows the flashlight_on or flashlight_off toast. Only
 * switching on is sent to analytics.
 */
package com.zenderix.ledscrollerpro;

import android.content.Context;
import android.widget.CompoundButton;

import com.zenderix.ledscrollerpro.utils.ToastUtils;

final class FlashlightSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

   final MainActivity activity;

   FlashlightSwitchListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(compoundButton, "compoundButton");
      ToastUtils toastUtils;
      Context context;
      int messageId;

      if (compoundButton.isChecked()) {
         // A missing application instance ends in a NullPointerException before the flag or the
         // light is changed.
         LedScroller instance = LedScroller.Companion.getInstance();
         if (instance == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
         }

         instance.trackEvent("Switch", "Main", "FlashLight On");
         MainActivity.setFlashlightOn(this.activity, true);
         this.activity.turnFlashlightOn();
         toastUtils = ToastUtils.instance;
         context = MainActivity.getContext(this.activity);
         messageId = R.string.flashlight_on;
      } else {
         MainActivity.setFlashlightOn(this.activity, false);
         this.activity.turnFlashlightOff();
         toastUtils = ToastUtils.instance;
         context = MainActivity.getContext(this.activity);
         messageId = R.string.flashlight_off;
      }

      // One toast call serves both branches; each branch only picks the context and the string
      // resource.
      toastUtils.showToast(context, messageId);
   }
}
