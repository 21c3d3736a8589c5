// Stand-in for Google Analytics' entry point (no usable served version): trackers log their hits, nothing is sent.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private boolean dryRun;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
        // Only adds a "dry run: " prefix to each logged hit here; in Google Analytics, a dry run
        // stops hits from being sent.
        this.dryRun = dryRun;
    }

    boolean isDryRun() {
        return dryRun;
    }

    /** The tracker configuration resource is not read: the tracker only logs. */
    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }
}
