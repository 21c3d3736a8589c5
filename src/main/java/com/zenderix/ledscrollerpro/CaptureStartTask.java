/*
 * Runnable that builds a new EmoticonDialog from MainActivity's context and handler, stores it on
 * the activity through setEmoticonDialog, then reads it back and shows it.
 */
package com.zenderix.ledscrollerpro;

import android.content.Context;
import android.os.Handler;

import com.zenderix.ledscrollerpro.dialog.EmoticonDialog;

final class CaptureStartTask implements Runnable {
    final MainActivity activity;

    CaptureStartTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity owner = this.activity;
        Context c = MainActivity.getContext(owner);
        Handler h = MainActivity.getHandler(this.activity);
        EmoticonDialog dialog = new EmoticonDialog(c, h);
        MainActivity.setEmoticonDialog(owner, dialog);
        // The dialog is shown through the activity's getter rather than the local variable; a null
        // there ends in a NullPointerException.
        EmoticonDialog shown = MainActivity.getEmoticonDialog(this.activity);
        if (shown == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        } else {
            shown.show();
        }
    }
}
