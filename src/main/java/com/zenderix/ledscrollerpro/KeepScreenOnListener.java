/*
 * Passes the keep-screen-on switch state to MainActivity.setKeepScreenOn and sends an analytics
 * event only when it is switched on.
 */
package com.zenderix.ledscrollerpro;

import android.widget.CompoundButton;

final class KeepScreenOnListener implements android.widget.CompoundButton.OnCheckedChangeListener {

   final MainActivity activity;

   KeepScreenOnListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(compoundButton, "compoundButton");
      boolean enabled;
      MainActivity target;
      // Reads the button's isChecked rather than the argument; in this callback both carry the new
      // state.
      if (compoundButton.isChecked()) {
         LedScroller instance = LedScroller.Companion.getInstance();
         if (instance == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
         }
         instance.trackEvent("Switch", "Main", "Keep Screen On");
         target = this.activity;
         enabled = true;
      } else {
         target = this.activity;
         enabled = false;
      }
      MainActivity.setKeepScreenOn(target, enabled);
   }
}
