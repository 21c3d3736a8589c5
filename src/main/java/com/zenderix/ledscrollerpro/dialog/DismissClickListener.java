/*
 * Shared stateless button handler that dismisses whichever dialog sent the click;
 * ItemOptionsClickListener uses it for the rename Cancel button.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
