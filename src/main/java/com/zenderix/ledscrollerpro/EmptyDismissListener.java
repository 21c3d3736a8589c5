/*
 * Shared stateless dismiss handler that ignores every dismiss event; one INSTANCE can be attached
 * to any number of dialogs.
 */
package com.zenderix.ledscrollerpro;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    public static final EmptyDismissListener INSTANCE = new EmptyDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // do nothing
    }
}
