package com.zenderix.ledscrollerpro.dialog;

/**
 * Posted by DelayedDismissListener; dismisses its EmoticonsDialog when run.
 */
final class DismissRunnable implements Runnable {
    final DelayedDismissListener dialog;

    DismissRunnable(DelayedDismissListener delayedDismissListener) {
        this.dialog = delayedDismissListener;
    }

    @Override
    public final void run() {
        this.dialog.dialog.dismiss();
    }
}
