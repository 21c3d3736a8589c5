/*
 * Keeps one process-wide AnalyticsTrackers that initialize creates once and getInstance then
 * returns. It hands out Google Analytics trackers, building each one the first time its
 * TrackerTarget is asked for and caching it in a map. initialize must run before any getInstance
 * call, and a second initialize throws. Both companion methods and getTracker are synchronized, so
 * the singleton and the cache are only touched under a lock.
 */
package com.zenderix.ledscrollerpro

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import java.util.HashMap

class AnalyticsTrackers private constructor(context: Context) {

    enum class TrackerTarget {
        APP,
    }

    private val appContext: Context

    private val trackers = HashMap<TrackerTarget, Tracker>()

    companion object TrackersCompanion{

        private var instance: AnalyticsTrackers? = null

        @Synchronized fun initialize(context: Context) {
            if (instance != null) {
                throw IllegalStateException("Extra call to initialize analytics trackers")
            }

            instance = AnalyticsTrackers(context)
        }

        @Synchronized fun getInstance(): AnalyticsTrackers {
            if (instance == null) {
                throw IllegalStateException("Call initialize() before getInstance()")
            }

            return instance as AnalyticsTrackers
        }

    }


    init {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // activity.
        appContext = context.applicationContext
    }

    @Synchronized
    fun getTracker(target: TrackerTarget): Tracker? {
        // The tracker is built from the app_tracker XML on the first request for a target, and
        // later calls return the cached one.
        if (!trackers.containsKey(target)) {
            val tracker: Tracker
            when (target) {
                TrackerTarget.APP -> {
                    tracker = GoogleAnalytics.getInstance(appContext).newTracker(R.xml.app_tracker)
                    trackers.put(target, tracker)
                }
            }
        }

        return trackers[target]
    }
}
