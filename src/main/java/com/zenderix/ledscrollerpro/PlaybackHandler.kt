/*
 * Handles flash and wake-lock requests on the looper of the thread that created it, keyed by
 * message code. Code 1 takes a partial wake lock and turns the flash on. Code 0 turns it off, and
 * code 2 releases the camera. Each code picks CameraSessionHolder or FlashlightController through
 * activity.isMarshmallowOrLater(). The wake lock is stored in activity.wakeLock, so codes 0 and 2
 * release the lock that code 1 took.
 */
package com.zenderix.ledscrollerpro

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import com.zenderix.ledscrollerpro.camera.CameraSessionHolder
import com.zenderix.ledscrollerpro.camera.FlashlightController

@SuppressLint("HandlerLeak")
class PlaybackHandler
internal constructor(private val activity: ShowLedActivity) : Handler() {

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> {
                // Every message branches on the same isMarshmallowOrLater test, so the controller that
                // was switched on is the one switched off.
                if (activity.isMarshmallowOrLater()) {
                    CameraSessionHolder.getInstance(ShowLedActivity.context).postFlashOff()
                } else {
                    FlashlightController.getInstance(ShowLedActivity.context).turnOffFlash()
                }
                // This null check lets a 0 arrive before any 1. Clearing the field afterwards
                // stops a later 0 or 2 from releasing the same lock a second time.
                if (activity.wakeLock != null) {
                    activity.wakeLock!!.release()
                    activity.wakeLock = null
                }

            }

            1 -> {
                // ShowLedActivity.context is nullable. When it is null, no wake lock is taken, but
                // the flash is still switched on below.
                if (ShowLedActivity.context != null) {
                    val powerManager = ShowLedActivity.context!!.getSystemService(Context.POWER_SERVICE) as PowerManager
                    // A partial wake lock keeps the CPU running while the screen may turn off.
                    activity.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Super FlashLight PRO")
                    if (activity.wakeLock != null) {
                        activity.wakeLock!!.acquire()
                    }
                }
                if (activity.isMarshmallowOrLater()) {
                    // The background thread is started before the flash-on request is posted. Code
                    // 2 stops it again after closing the camera.
                    CameraSessionHolder.getInstance(ShowLedActivity.context).startBackgroundThread()
                    CameraSessionHolder.getInstance(ShowLedActivity.context).postFlashOn()
                } else {
                    FlashlightController.getInstance(ShowLedActivity.context).turnOnFlash()
                }
            }

            2 -> {
                if (activity.isMarshmallowOrLater()) {
                    CameraSessionHolder.getInstance(ShowLedActivity.context).closeCamera()
                    CameraSessionHolder.getInstance(ShowLedActivity.context).stopBackgroundThread()
                } else {
                    FlashlightController.getInstance(ShowLedActivity.context).releaseCamera()
                }
                if (activity.wakeLock != null) {
                    activity.wakeLock!!.release()
                    activity.wakeLock = null
                }
            }
        }
    }

}
