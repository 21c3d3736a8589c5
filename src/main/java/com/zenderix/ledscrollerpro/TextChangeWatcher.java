/*
 * Keeps MainActivity's scroll text in step with its input field. On each change it makes the
 * scroll view visible, copies the input's whole text into the activity's stored scroll text, and
 * sets that text on the view. The before and after callbacks only check their argument.
 */
package com.zenderix.ledscrollerpro;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public final class TextChangeWatcher implements TextWatcher {
   final MainActivity activity;

   TextChangeWatcher(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(editable, "editable");
   }

   @Override
   public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(charSequence, "charSequence");
   }

   @Override
   public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(charSequence, "charSequence");
      TextView scrollView = MainActivity.getScrollView(this.activity);
      if (scrollView == null) {
         kotlin.jvm.internal.Intrinsics.throwNpe();
         throw null;
      }
      // Made visible on every change, including when blinking had left it hidden.
      scrollView.setVisibility(View.VISIBLE);
      // The whole field is read through Companion.getScrollTextInput, not taken from the
      // charSequence argument.
      MainActivity.setScrollText(this.activity, MainActivity.Companion.getScrollTextInput().getText().toString());
      scrollView = MainActivity.getScrollView(this.activity);
      if (scrollView == null) {
         kotlin.jvm.internal.Intrinsics.throwNpe();
         throw null;
      }
      scrollView.setText(MainActivity.getScrollText(this.activity));
   }
}
