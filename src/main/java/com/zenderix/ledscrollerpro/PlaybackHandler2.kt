package com.zenderix.ledscrollerpro

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import com.zenderix.ledscrollerpro.camera.CameraSessionHolder
import com.zenderix.ledscrollerpro.camera.FlashlightController

/**
 * Non-Looper Handler constructor, so messages run on the looper of the thread that creates it.
 * what 0 turns the flash off, 1 turns it on, 2 releases the camera; isMarshmallowOrLater() picks
 * CameraSessionHolder over FlashlightController.
 */
@SuppressLint("HandlerLeak")
class PlaybackHandler2(
    private val activity: MainActivity
) : Handler() {

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // Flash off, wake lock released
            0 -> {
                if (activity.isMarshmallowOrLater()) {
                    CameraSessionHolder.getInstance(activity.context).postFlashOff()
                } else {
                    FlashlightController.getInstance(activity.context).turnOffFlash()
                }

                // Clearing the field after release stops a later 0 or 2 from releasing the same
                // lock twice, which throws on a reference-counted wake lock.
                activity.wakeLock?.let {
                    it.release()
                    activity.wakeLock = null
                }
            }

            // Flash on, wake lock held while lit
            1 -> {
                // With a null context no wake lock is taken, but the flash is still turned on
                // below.
                activity.context?.let {
                    val pm = it.getSystemService(Context.POWER_SERVICE) as PowerManager
                    activity.wakeLock = pm.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        "Led Scroller PRO"
                    )
                    activity.wakeLock?.acquire()
                }

                if (activity.isMarshmallowOrLater()) {
                    // The background thread must exist before the flash-on task is posted.
                    CameraSessionHolder.getInstance(activity.context).startBackgroundThread()
                    CameraSessionHolder.getInstance(activity.context).postFlashOn()
                } else {
                    FlashlightController.getInstance(activity.context).turnOnFlash()
                }
            }

            // Camera released, wake lock released
            2 -> {
                if (activity.isMarshmallowOrLater()) {
                    // The camera is closed before its background thread is stopped.
                    CameraSessionHolder.getInstance(activity.context).closeCamera()
                    CameraSessionHolder.getInstance(activity.context).stopBackgroundThread()
                } else {
                    FlashlightController.getInstance(activity.context).releaseCamera()
                }

                activity.wakeLock?.let {
                    it.release()
                    activity.wakeLock = null
                }
            }
        }
    }
}
