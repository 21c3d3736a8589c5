/*
 * Cancel-button handler for EmoticonDialog that posts a DismissDialogRunnable on a new Handler,
 * closing the dialog 50 ms after the click.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.os.Handler;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final EmoticonDialog dialog;

    CancelClickListener(EmoticonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        new Handler().postDelayed(new DismissDialogRunnable(this), 50);
    }
}
