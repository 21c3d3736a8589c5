package com.zenderix.ledscrollerpro.utils;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

/**
 * Log utils class.
 */
public final class LogUtils {

    /**
     * Constant false, so every method below returns without logging. tag and msg are still
     * null-checked, so null arguments throw even with logging off.
     */
    private static final boolean debugEnabled = false;

    /**
     * Stateless; all callers share this one instance.
     */
    public static final LogUtils instance = new LogUtils();

    private LogUtils() {
    }

    /**
     * Send a debug Log message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public final void debug(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * Send a error Log message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public final void error(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * Send a info Log message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public final void info(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

}
