/*
 * Shows toasts from any thread. Each showToast call resolves the message and starts a short-lived
 * thread running a ToastTask, and that task posts the display work to a handler on the main
 * looper. The Toast object sits in one static field shared by all calls, so every message reuses a
 * single toast.
 */
package com.zenderix.ledscrollerpro.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

/**
 * Show Toast Utils.
 */
public final class ToastUtils {

    public static final ToastUtils instance = new ToastUtils();

    private ToastUtils() {

    }

    /**
     * Bound to the main looper, so each posted ToastShowTask runs on the UI thread whichever
     * thread called showToast.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static  Handler getHandler(ToastUtils instance) {
        return handler;
    }
    private static Toast toast;

    /**
     * The instance parameter only reaches the static field, so every caller shares the same toast.
     */
    public static void setToast(ToastUtils instance, Toast toast) {
        instance.toast = toast;
    }

    public static Toast getToast(ToastUtils instance) {
        return instance.toast;
    }

    public final void showToast (Context context, int resId) {
        if (context != null) {
            String str = context.getString(resId);
            Intrinsics.checkExpressionValueIsNotNull(str, "context!!.getString(resId)");
            showToast(context, str);
        } else {
            // throw null raises NullPointerException for a null context.
            throw null;
        }
    }

    public final void showToast (Context context, String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        // The string overloads default to Toast.LENGTH_SHORT.
        showToast(context,msg,Toast.LENGTH_SHORT);
    }

    public final void showToast (Context context, String msg, int duration) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        (new Thread(new ToastTask(msg, context, duration))).start();
    }
}
