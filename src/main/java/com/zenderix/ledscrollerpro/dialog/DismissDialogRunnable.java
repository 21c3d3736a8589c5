/*
 * Delayed task from CancelClickListener that dismisses the EmoticonDialog held by that listener
 * when it runs.
 */
package com.zenderix.ledscrollerpro.dialog;

final class DismissDialogRunnable implements Runnable {
    final CancelClickListener owner;

    public final void run() {
        owner.dialog.dismiss();
    }

    DismissDialogRunnable(CancelClickListener owner) {
        this.owner = owner;
    }
}
