/*
 * Runnable that fetches the activity's convert command and passes it to splitAndRun, so that work
 * runs wherever this is posted.
 */
package com.zenderix.ledscrollerpro.gif;

final class SaveOutputRunnable implements Runnable {
    final ConvertGifActivity activity;

    SaveOutputRunnable(ConvertGifActivity convertGifActivity) {
        this.activity = convertGifActivity;
    }

    @Override
    public final void run() {
        ConvertGifActivity.splitAndRun(this.activity, ConvertGifActivity.getConvertCommand(this.activity));
    }
}
