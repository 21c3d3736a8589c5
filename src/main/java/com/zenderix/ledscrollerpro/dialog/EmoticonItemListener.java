/*
 * Turns a tap on an emoticon row into text. The tapped position indexes the same text_emoticons
 * array the adapter displays, and that string is appended to the main scroll text input, which
 * then takes focus. Any failure while reading or appending is printed and ignored, and the dialog
 * is dismissed either way. Long presses do nothing beyond the argument check.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.zenderix.ledscrollerpro.MainActivity;
import com.zenderix.ledscrollerpro.R;
import com.zenderix.ledscrollerpro.utils.RecyclerItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class EmoticonItemListener implements RecyclerItemClickListener.ItemClickCallback {
    final EmoticonsDialog dialog;

    EmoticonItemListener(EmoticonsDialog emoticonsDialog) {
        this.dialog = emoticonsDialog;
    }

    @Override
    public void onItemClick(View childView, int pos) {
        Intrinsics.checkParameterIsNotNull(childView, "childView");
        try {
            Context context = EmoticonsDialog.getContext(this.dialog);
            if (context != null) {
                Resources res = context.getResources();
                String[] emoticons = res.getStringArray(R.array.text_emoticons);
                // Appends rather than replaces; for example, input "Hi" and a tapped string ":)"
                // give "Hi:)".
                MainActivity.Companion.getScrollTextInput().setText(MainActivity.Companion.getScrollTextInput().getText().toString() + emoticons[pos]);
                MainActivity.Companion.getScrollTextInput().requestFocus();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }

    @Override
    public void onItemLongClick(View childView, int pos) {
        Intrinsics.checkParameterIsNotNull(childView, "childView");
    }
}
