/*
 * Keeps one camera2 preview session open on a back-facing camera that reports a flash, so the
 * flash can be switched by posted tasks. The holder is a single shared instance built through
 * getInstance(context), whose constructor finds the camera and opens it with stateCallback. That
 * callback and the flash tasks reach private state through the companion's static accessors, and
 * can call createCaptureSession to build the surface, request and session. SessionCallback then
 * stores the session and starts the repeating request. The background thread must be started
 * before posting flash tasks, and closeCamera tears everything down under cameraLock.
 */
package com.zenderix.ledscrollerpro.camera

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import com.zenderix.ledscrollerpro.utils.LogUtils
import java.util.concurrent.Semaphore

@SuppressLint("MissingPermission")
@TargetApi(Build.VERSION_CODES.M)
class CameraSessionHolder private constructor(private val context: Context) {

    /**
     * One permit. closeCamera holds it while closing the session and device, and getCameraLock
     * hands the same semaphore to the callbacks and flash tasks.
     */
    private val cameraLock = Semaphore(1)
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    private var cameraDevice: CameraDevice? = null
    private var requestBuilder: CaptureRequest.Builder? = null
    private var captureSession: CameraCaptureSession? = null
    private var cameraId :String?=null
    private var surfaceTexture : SurfaceTexture? =null
    private var previewSurface: Surface? = null
    /**
     * Built with this so the callback can read and set this holder's device through the companion
     * accessors.
     */
    private val stateCallback=DeviceStateCallback(this)

    private var cameraManager: CameraManager? = null

    init {

        // initCameraManager runs first and stores both the manager and cameraId. openCamera then
        // fetches the manager and searches for the camera id again on its own. Any exception from
        // opening is printed, which leaves the instance with no device.
        initCameraManager()
        try {
            openCamera()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    // Picks the smallest size the camera offers for SurfaceTexture output.
    private fun chooseOutputSize(cameraId: String): Size {
        // Both !! throw NullPointerException if the characteristics or the map are missing.
        // createCaptureSession catches only CameraAccessException, so that exception is not caught
        // there.
        val map = cameraManager!!.getCameraCharacteristics(cameraId)
            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!

        val outputSizes = map.getOutputSizes(SurfaceTexture::class.java)
        if (outputSizes.isNullOrEmpty()) {
            throw IllegalStateException("Camera " + cameraId + "doesn't support any outputSize.")
        }
        // A size replaces chosen only when it is no larger in both width and height. For
        // 1920x1080, 640x480, 320x240 the result is 320x240. For 640x480 followed by 480x640
        // neither replaces the other, so the first one listed wins.
        var chosen = outputSizes[0]
        for (s in outputSizes) {
            if (chosen.width >= s.width && chosen.height >= s.height) {
                chosen = s
            }
        }
        return chosen
    }

    private fun createCaptureSession() {
        try {
            // The texture is kept in a field so that closeCamera can release it along with the
            // surface.
            val texture = SurfaceTexture(1).apply {
                surfaceTexture=this
            }

            val size = chooseOutputSize(cameraDevice!!.id)
            texture.apply {
                setDefaultBufferSize(size.width, size.height)
                previewSurface = Surface(this)
            }

            // The request targets the preview surface with auto-exposure on and the flash off, as
            // the starting state that the flash tasks work from.
            requestBuilder = cameraDevice!!.createCaptureRequest(
                CameraDevice.TEMPLATE_PREVIEW
            ).also {
                it.addTarget(previewSurface!!)
                it.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                it.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            }

            val outputs = ArrayList<Surface>(1).apply {
                add(previewSurface!!)
            }

            // The session is delivered asynchronously to SessionCallback.onConfigured on
            // backgroundHandler, and nothing is stored here.
            cameraDevice!!.createCaptureSession(
                outputs,
                SessionCallback(),
                backgroundHandler
            )
        }catch (e:CameraAccessException)
        {
            e.printStackTrace()
        }


    }

    /**
     * Returns the first id in cameraIdList order that is back-facing and reports a flash. A
     * missing key counts as no, and null means no camera matched.
     */
    private fun findFlashCameraId(): String? {
        val ids = cameraManager!!.cameraIdList
        ids.forEach { id ->
            val characteristics = cameraManager!!.getCameraCharacteristics(id)
            val hasFlash =
                characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
            val facing =
                characteristics.get(CameraCharacteristics.LENS_FACING)

            if (hasFlash != null && hasFlash && facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                return id
            }
        }
        return null
    }

    private fun openCamera() {
        try {
            cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

            // The !! throws NullPointerException when no camera matched. Only
            // CameraAccessException is caught here, so that error reaches the catch in init.
            cameraManager!!.openCamera(
                findFlashCameraId()!!, stateCallback, backgroundHandler)
        }catch (e:CameraAccessException)
        {
            e.printStackTrace()
        }

    }

    private fun initCameraManager() {
        try{


            cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            cameraId= findFlashCameraId()

        }catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            // Catches the NullPointerException that the !! calls inside findFlashCameraId throw if
            // the manager is missing.
            e.printStackTrace()
        }
    }

    fun closeCamera(){
        try {
            try {
                if (null != requestBuilder) {
                    // The target is removed before the lock is taken. previewSurface is set before
                    // requestBuilder, so it is non-null whenever requestBuilder is.
                    requestBuilder!!.removeTarget(previewSurface!!)
                    requestBuilder=null
                }
                // Blocks until any other holder of the permit, such as a callback or flash task,
                // releases it.
                cameraLock.acquire()

                if (null != captureSession) {
                    captureSession!!.close()
                    captureSession = null
                }
                if (null != cameraDevice) {
                    cameraDevice!!.close()
                    cameraDevice = null
                }
                // The next session makes its own surface and texture.
                previewSurface?.release()
                previewSurface = null
                surfaceTexture?.release()
                surfaceTexture = null

            } catch (e: InterruptedException) {
                throw RuntimeException("Interrupted while trying to lock camera closing.", e)
            }
        } finally {
            cameraLock.release()
        }

    }

    fun startBackgroundThread(){
        // Does nothing if both the thread and handler already exist, so calling it again does not
        // start a second thread.
        if(backgroundThread==null||backgroundHandler==null) {
            backgroundThread = HandlerThread("CameraBackground").apply {
                start()
            }
            backgroundHandler = Handler(backgroundThread!!.looper)

        }

    }
    fun stopBackgroundThread() {
        try {
            // quitSafely lets already queued tasks run before join returns. If the thread was
            // never started, the !! throws and the exception is printed.
            backgroundThread!!.quitSafely()
            backgroundThread!!.join()
            backgroundThread = null
            backgroundHandler = null

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With no handler, because the background thread was not started or was stopped, the task is
     * silently dropped.
     */
    fun postFlashOff(){
        backgroundHandler?.post(FlashOffTask(this))

    }

    fun postFlashOn(){
        backgroundHandler?.post(FlashOnTask(this))

    }

    inner class SessionCallback : CameraCaptureSession.StateCallback() {
        override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
            LogUtils.instance.error("CameraCaptureSession.StateCallback", "onConfigureFailed")
        }

        override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
            // A null device means the camera was closed before configuration finished, so the
            // session is ignored.
            if (null == cameraDevice) {
                return
            } else {
                // Only a session created by the current device is kept. A session from a device
                // that was closed or reopened is closed here instead, and goes no further.
                if (cameraCaptureSession.device === cameraDevice) {
                    captureSession = cameraCaptureSession
                } else {
                    cameraCaptureSession.close()
                    return
                }
            }

            try {
                // The repeating request has no capture callback, so results are not observed.
                captureSession!!.setRepeatingRequest(requestBuilder!!.build(), null, null)
            }catch (e:CameraAccessException)
            {
                e.printStackTrace()
            }catch (e:IllegalStateException)
            {
                e.printStackTrace()
            }
        }
    }

    companion object
    {
        // The static instance keeps the Context passed at creation for as long as it is set.
        @SuppressLint("StaticFieldLeak")
        private var instance: CameraSessionHolder? = null

        fun getInstance(): CameraSessionHolder? {
            return instance
        }

        fun setInstance(instance: CameraSessionHolder?) {
            Companion.instance = instance
        }

        // Accessors for the Java callbacks and flash tasks
        @JvmStatic fun getCameraLock(holder: CameraSessionHolder) = holder.cameraLock
        @JvmStatic fun getCameraDevice(holder: CameraSessionHolder) = holder.cameraDevice
        @JvmStatic fun setCameraDevice(holder: CameraSessionHolder, device: CameraDevice?) { holder.cameraDevice = device }
        @JvmStatic fun getCaptureSession(holder: CameraSessionHolder) = holder.captureSession
        @JvmStatic fun getRequestBuilder(holder: CameraSessionHolder) = holder.requestBuilder
        @JvmStatic fun createCaptureSession(holder: CameraSessionHolder) = holder.createCaptureSession()
        @JvmStatic fun openCamera(holder: CameraSessionHolder) = holder.openCamera()

        // Builds the holder only on the first call. Later calls ignore their context and return
        // the existing instance, and a null context on the first call throws at the !!.
        fun getInstance(context: Context?): CameraSessionHolder {
            if (getInstance() == null) {
                setInstance(
                    CameraSessionHolder(context!!)
                )
            }
            return getInstance() as CameraSessionHolder
        }

    }

}
