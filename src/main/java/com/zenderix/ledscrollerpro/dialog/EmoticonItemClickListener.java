/*
 * Handles a tap on the emoticon grid. It reloads the emoticon array, decodes the entry at the
 * tapped position, appends it to the end of MainActivity's shared scroll text input, focuses that
 * input, and then dismisses the dialog.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenderix.ledscrollerpro.MainActivity;
import com.zenderix.ledscrollerpro.R;
import com.zenderix.ledscrollerpro.utils.AppUtils;
import com.zenderix.ledscrollerpro.utils.RecyclerItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class EmoticonItemClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final EmoticonDialog dialog;

    public void onItemClick(View childView, int position) {
        Intrinsics.checkParameterIsNotNull(childView, "childView");
        try {
            Context context = EmoticonDialog.getContext(this.dialog);
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The position indexes the same resource array that the adapter shows, so both must
            // keep reading R.array.emoticons in the same order.
            String[] emoticons = context.getResources().getStringArray(R.array.emoticons);
            Intrinsics.checkExpressionValueIsNotNull(emoticons, "res.getStringArray(R.array.emoticons)");
            String emoticon = emoticons[position];
            Intrinsics.checkExpressionValueIsNotNull(emoticon, "emoticons[position]");
            String emoji = AppUtils.instance.decodeUnicodeEscape(emoticon);
            StringBuilder stringBuilder = new StringBuilder();
            TextView scrollTextInput = MainActivity.Companion.getScrollTextInput();
            // For example, an input of Hi plus one decoded emoticon becomes Hi followed by that
            // emoticon; the text is always appended at the end, not at the cursor.
            stringBuilder.append(scrollTextInput.getText().toString());
            stringBuilder.append(emoji);
            emoji = stringBuilder.toString();
            scrollTextInput = MainActivity.Companion.getScrollTextInput();
            scrollTextInput.setText(emoji);
            scrollTextInput = MainActivity.Companion.getScrollTextInput();
            scrollTextInput.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the dialog closes even when the lookup or the append failed.
        this.dialog.dismiss();
    }

    public void onItemLongClick(View childView, int position) {
        Intrinsics.checkParameterIsNotNull(childView, "childView");
    }

    EmoticonItemClickListener(EmoticonDialog dialog) {
        this.dialog = dialog;
    }
}
