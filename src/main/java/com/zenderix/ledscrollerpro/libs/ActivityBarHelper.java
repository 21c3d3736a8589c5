/*
 * obtain hands out one helper per activity, reusing the caller's previous one when it wraps the
 * same activity; setColor writes a colour to that activity's window status bar.
 */
package com.zenderix.ledscrollerpro.libs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

/**
 * Colours the status bar of one activity's window.
 */
public final class ActivityBarHelper {

    private final Activity activity;

    private ActivityBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Gives the helper for this activity, reusing previous when it already belongs to it. The flag
     * is taken as callers pass it and changes nothing here.
     */
    public static ActivityBarHelper obtain(Activity activity, ActivityBarHelper previous, boolean b) {
        // The comparison is by identity, so a recreated activity is a new object and gets a new
        // helper.
        if (previous != null && previous.activity == activity) {
            return previous;
        }
        return new ActivityBarHelper(activity);
    }

    /**
     * A colour given without alpha (such as 0x31a4a5) is drawn opaque. Status bar colours exist
     * from Lollipop on; below that nothing changes.
     */
    public static void setColor(ActivityBarHelper helper, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only an alpha of exactly 0 is raised: 0x80FF0000 stays half transparent, while
            // 0x00FF0000 becomes 0xFFFF0000, so a fully transparent status bar cannot be set here.
            if (Color.alpha(color) == 0) {
                color |= 0xFF000000;
            }
            helper.activity.getWindow().setStatusBarColor(color);
        }
    }
}
