/*
 * Runs after the delay posted by DelayedDismissListener and dismisses the EmoticonsDialog that
 * listener holds.
 */
package com.zenderix.ledscrollerpro.dialog;

final class DismissRunnable implements Runnable {
    final DelayedDismissListener listener;

    DismissRunnable(DelayedDismissListener delayedDismissListener) {
        this.listener = delayedDismissListener;
    }

    @Override
    public final void run() {
        this.listener.dialog.dismiss();
    }
}
