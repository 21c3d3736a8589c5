/*
 * Handles the emoticon close button by posting a DismissRunnable that runs 50 ms later on the
 * clicking thread's looper.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.os.Handler;
import android.view.View;

final class DelayedDismissListener implements View.OnClickListener {
    final EmoticonsDialog dialog;

    DelayedDismissListener(EmoticonsDialog emoticonsDialog) {
        this.dialog = emoticonsDialog;
    }

    @Override
    public final void onClick(View view) {
        new Handler().postDelayed(new DismissRunnable(this), 50);
    }
}
