// Stand-in for Google Analytics' tracker: each hit goes to the log instead of to Google's servers.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "Analytics";

    private final GoogleAnalytics analytics;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, (analytics.isDryRun() ? "dry run: " : "") + hit);
    }
}
