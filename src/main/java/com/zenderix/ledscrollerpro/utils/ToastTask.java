/*
 * Carries one toast request and, when run on a worker thread, hands it to the main-thread handler
 * as a ToastShowTask.
 */
package com.zenderix.ledscrollerpro.utils;

import android.content.Context;

/**
 * Show Toast Task Class.
 */
final class ToastTask implements Runnable {

    final String message;
    final Context context;
    final int duration;

    ToastTask(String message, Context context, int duration) {
        this.message = message;
        this.context = context;
        this.duration = duration;
    }

    @Override
    public final void run() {
        ToastUtils.getHandler(ToastUtils.instance).post(new ToastShowTask(this));
    }
}
