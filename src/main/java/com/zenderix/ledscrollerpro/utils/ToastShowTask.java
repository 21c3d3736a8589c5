/*
 * Runs on the main thread and shows the message through the one Toast held by ToastUtils. The
 * first run creates that Toast with this task's context, message and duration and places it near
 * the bottom. Later runs only replace its text, so the first toast's duration and placement stay
 * for all later messages.
 */
package com.zenderix.ledscrollerpro.utils;

import android.view.Gravity;
import android.widget.Toast;

/**
 * Show Toast Task Class.
 */
final class ToastShowTask implements Runnable {

    final ToastTask task;

    ToastShowTask(ToastTask toastTask) {
        task = toastTask;
    }

    @Override
    public final void run() {
        if (ToastUtils.getToast(ToastUtils.instance) != null) {
            Toast toast = ToastUtils.getToast(ToastUtils.instance);
            if (toast != null) {
                toast.setText(task.message);
            } else {
                throw null;
            }
        } else {
            ToastUtils.setToast(ToastUtils.instance, Toast.makeText(task.context, task.message, task.duration));
            Toast toast = ToastUtils.getToast(ToastUtils.instance);
            if (toast != null) {
                // The y offset puts the toast 100 px above the bottom edge.
                toast.setGravity(Gravity.BOTTOM, 0, 100);
            } else {
                throw null;
            }
        }

        Toast toast = ToastUtils.getToast(ToastUtils.instance);
        if (toast != null) {
            toast.show();
        } else {
            throw null;
        }
    }
}
