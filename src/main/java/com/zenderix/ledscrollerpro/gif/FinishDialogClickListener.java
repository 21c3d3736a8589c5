/*
 * DialogInterface click handler that finishes the activity for any button, ignoring which; it does
 * not dismiss the dialog itself.
 */
package com.zenderix.ledscrollerpro.gif;

import android.content.DialogInterface;

final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final ConvertGifActivity activity;

    FinishDialogClickListener(ConvertGifActivity convertGifActivity) {
        this.activity = convertGifActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
