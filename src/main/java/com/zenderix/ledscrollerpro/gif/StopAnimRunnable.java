/*
 * Runnable posted by FfmpegCommandListener that logs at error level and then hides the loading
 * indicator of the listener's activity.
 */
package com.zenderix.ledscrollerpro.gif;

import com.zenderix.ledscrollerpro.utils.LogUtils;

final class StopAnimRunnable implements Runnable {
    final FfmpegCommandListener listener;

    StopAnimRunnable(FfmpegCommandListener commandListener) {
        this.listener = commandListener;
    }

    @Override
    public final void run() {
        LogUtils.instance.error("onSuccess", "stopAnim");
        this.listener.activity.hideLoading();
    }
}
