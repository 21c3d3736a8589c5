/*
 * Shows the scrolling LED text full screen in landscape. onCreate reads the settings from the
 * launching intent's extras, and every window focus change applies them to the ScrollTextView.
 * Blink and flashlight effects run on background threads that start once, and the companion's
 * static accessors let other classes read and set this activity's private fields. With the GIF
 * option on, the activity asks for screen-capture permission and records the screen to a file on
 * external storage. A touch or back press then stops the recording and passes the file paths to
 * ConvertGifActivity. Leaving the screen saves the current settings to shared preferences.
 */
package com.zenderix.ledscrollerpro

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.PowerManager
import android.util.TypedValue
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.zenderix.ledscrollerpro.dialog.RateDialog
import com.zenderix.ledscrollerpro.prefs.SharedPreferencesUtils
import com.zenderix.ledscrollerpro.utils.AppUtils
import com.zenderix.ledscrollerpro.utils.LogUtils
import com.zenderix.ledscrollerpro.utils.ToastUtils
import com.zenderix.ledscrollerpro.gif.ConvertGifActivity
import com.zenderix.ledscrollerpro.gif.ScreenRecorder
import com.zenderix.ledscrollerpro.libs.ScrollTextView
import java.io.File

class ShowLedActivity : AppCompatActivity(), d.c.a.a.a_2 {

    companion object {

        // Media Projection Request Code
        @JvmStatic var projectionRequestCode = 101
            private set

        // Extras
        var extraIsFlashlightOn = "EXTRAS_IS_FLASHLIGHT_ON"
            private set
        var extraIsGifOn = "EXTRAS_IS_GIF_ON"
            private set

        var extraScrollText = "EXTRAS_SCROLL_TEXT"
            private set
        var extraScrollTextSize = "EXTRAS_SCROLL_TEXT_SIZE"
            private set
        var extraScrollTextColor = "EXTRAS_SCROLL_TEXT_COLOR"
            private set
        var extraScrollBackgroundColor = "EXTRAS_SCROLL_BACKGROUND_COLOR"
            private set
        var extraScrollStatus = "EXTRAS_SCROLL_STATUS"
            private set
        var extraScrollSpeed = "EXTRAS_SCROLL_SPEED"
            private set
        var extraScrollIsBlink = "EXTRAS_SCROLL_IS_BLINK"
            private set
        var extraBlinkFrequency = "EXTRAS_BLINK_FREQUENCY"
            private set
        var extraScrollKeepScreenOn = "EXTRAS_SCROLL_KEEP_SCREEN_ON"
            private set

        /**
         * onCreate sets this to the activity, and it is the Context for every preference read and
         * write here; only onCreate assigns it, so it keeps pointing at the last activity created.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic var context: Context? = null
            private set

        /**
         * createOutputFile fills outputDir and outputFile, and finishRecording reads them to tell
         * ConvertGifActivity where the recording is; because they live in the companion, all
         * instances share them.
         */
        private var outputDir: String? = null
        private var videoExtension = ".mp4"
        private var outputFile: String? = null

        // Accessors for the Java listeners and tasks
        @JvmStatic fun getBlink(a: ShowLedActivity) = a.blink
        @JvmStatic fun getBlinkFrequency(a: ShowLedActivity) = a.blinkFrequency
        @JvmStatic fun getHandler(a: ShowLedActivity) = a.handler
        @JvmStatic fun getPlaybackHandler(a: ShowLedActivity) = a.playbackHandler
        @JvmStatic fun getProjectionManager(a: ShowLedActivity) = a.projectionManager
        @JvmStatic fun getRecordButton(a: ShowLedActivity) = a.recordButton
        @JvmStatic fun getRecorder(a: ShowLedActivity) = a.recorder
        @JvmStatic fun setRecorder(a: ShowLedActivity, recorder: ScreenRecorder?) { a.recorder = recorder }
        @JvmStatic fun getRateDialog(a: ShowLedActivity) = a.rateDialog
        @JvmStatic fun setRateDialog(a: ShowLedActivity, dialog: RateDialog?) { a.rateDialog = dialog }
        @JvmStatic fun getScrollView(a: ShowLedActivity) = a.scrollView
    }

    // Scroll Params
    private var text: String? = null
    /**
     * Once onCreate has run this holds twice the size from the extras, and saveSettings halves it
     * again before storing.
     */
    private var textSize: Int = 0
    private var textColor: Int = 0
    private var backgroundColor: Int = 0
    private var scrollDirection: Int = 0
    private var speed: Int = 0
    private var blink: Boolean = false
    private var blinkFrequency: Int = 0
    private var keepScreenOn: Boolean = false

    private var flashlightOn: Boolean = false
    private var isGifOn: Boolean = false


    /**
     * Created along with the activity object and exposed through getHandler; saveSettings also
     * calls removeCallbacks on it when blink is on.
     */
    private val handler = Handler()
    /**
     * Stays null until the first blink start; updateScrollView checks it so that at most one blink
     * thread is started.
     */
    private var blinkThread: Thread? = null
    private var flashlightThread: Thread? = null


    private var scrollLayout: RelativeLayout? = null
    private var scrollView: ScrollTextView? = null

    private var rateDialog: RateDialog? = null
    /**
     * Math.random() returns a value in [0, 1), so a draw below 0.35 schedules the task: 0.2
     * passes, 0.5 does not, and about 35 in 100 checks pass.
     */
    private val rateDialogChance = 0.35

    /**
     * The same Runnable is used by every blink thread this activity starts.
     */
    private val blinkLoopTask = ShowLedBlinkLoopTask(this)

    private var recordButton: Button? = null
    /**
     * Mirrors the stored record key. A 0 means capture has not been requested yet in this session,
     * and onWindowFocusChanged then calls setupRecordButton in GIF mode.
     */
    private var recordCount = 0

    private var projectionManager: MediaProjectionManager? = null
    private var recorder: ScreenRecorder? = null
    private var recordFileName: String? = null

    internal var wakeLock: PowerManager.WakeLock? = null


    private val playbackHandler = PlaybackHandler(this)

    /**
     * In GIF mode any touch stops the recording and leaves the screen; the event is still passed
     * on to the superclass afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isGifOn) {
            LogUtils.instance.debug("dispatchTouchEvent", "isGifTurnOn")
            finishRecording()
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Outside GIF mode, each key press hides the bars again on devices that have neither a
     * permanent menu key nor a back key. A NullPointerException thrown there is printed, and the
     * key is still dispatched.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        when (event.action) {
            KeyEvent.ACTION_DOWN -> if(!isGifOn) {
                try {
                    LogUtils.instance.debug("dispatchKeyEvent ACTION_DOWN", "!!!!!!isGifTurnOn")
                    val hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey()
                    val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
                    if (!hasMenuKey && !hasBackKey) hideNavigationBar()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * finish runs first, then overridePendingTransition replaces the exit transition with the
     * splash fade pair.
     */
    private fun exitWithAnimation() {
        finish()
        overridePendingTransition(R.anim.splash_alpha_in, R.anim.splash_alpha_out)
    }

    internal fun isMarshmallowOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * Devices with a permanent menu key or a back key keep their bars. In GIF mode on KitKat or
     * later, the sticky immersive flags with a stable, full-screen layout are set, so bars that a
     * swipe reveals hide again by themselves. Otherwise the plain hide flags are used, and the
     * system clears them at the next user interaction.
     */
    private fun hideNavigationBar() {
        val hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)

        if (!hasMenuKey && !hasBackKey) {
            if (isGifOn) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            } else {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
            }
        }
    }

    // UI
    private fun bindViews() {
        scrollLayout = findViewById(R.id.rl_show_led)
        scrollView = findViewById(R.id.tv_show_led_scroll)
    }

    /**
     * Stops blinking first if it is on. It then writes every scroll setting and the flashlight
     * flag under the keys SharedPreferencesUtils supplies, and turns the screen back to portrait.
     * apply writes in the background, and if getEditor returns null the safe-call chain writes
     * nothing.
     */
    private fun saveSettings() {

        if (blink) {
            try {
                blinkThread!!.interrupt()
                handler.removeCallbacks(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Note: text size is doubled when read in onCreate.
        val storedTextSize = textSize / 2


        val sPUtils = SharedPreferencesUtils.helper
        val editor = sPUtils.getEditor(context)
        editor?.putString(sPUtils.getLastTextKey(), text)
               ?.putInt(sPUtils.getTextSizeKey(), storedTextSize)
               ?.putInt(sPUtils.getTextColorKey(), textColor)
               ?.putInt(sPUtils.getBackgroundColorKey(), backgroundColor)
               ?.putInt(sPUtils.getStatusKey(), scrollDirection)
               ?.putInt(sPUtils.getSpeedKey(), speed)
               ?.putBoolean(sPUtils.getBlinkKey(), blink)
               ?.putInt(sPUtils.getBlinkFrequencyKey(), blinkFrequency)
               ?.putBoolean(sPUtils.getKeepScreenOnKey(), keepScreenOn)
               ?.putBoolean(sPUtils.getFlashlightKey(), flashlightOn)
               ?.apply()
        setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT)
    }

    /**
     * Needs API 21 for MediaProjectionManager. With no recorder yet, it stores recordCount + 1 (0
     * + 1 = 1) and reads that back, so later focus changes skip this setup. It then opens the
     * system capture-permission screen, whose answer arrives in onActivityResult. The click
     * listener is attached on every call.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setupRecordButton() {
        recordButton = findViewById(R.id.btn_start_record)

        projectionManager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        if (recorder == null) {
            val sPUtils = SharedPreferencesUtils.helper
            sPUtils.putInt(context, sPUtils.getRecordKey(), recordCount + 1)

            recordCount = sPUtils.getInt(context, sPUtils.getRecordKey(), 1)

            startActivityForResult(projectionManager!!.createScreenCaptureIntent(), projectionRequestCode)
        }

        recordButton!!.setOnClickListener(RecordButtonListener(this))
    }

    /**
     * Each call makes a new thread around the shared blinkLoopTask and keeps it in blinkThread,
     * which saveSettings interrupts.
     */
    private fun startBlinkThread() {
        blinkThread = Thread(blinkLoopTask)
        blinkThread!!.start()
    }

    /**
     * Nothing happens in GIF mode or once the rate key is true; otherwise each focus change makes
     * a fresh random draw.
     */
    private fun showRateDialogIfNeeded() {
         if(!isGifOn){

             val sPUtils = SharedPreferencesUtils.helper
             val isRated = sPUtils.getBoolean(context, sPUtils.getRateKey(), false)
             val rand = Math.random()

             if (!isRated && rand < rateDialogChance) {
                 try {
                     // The task is scheduled only when rateDialog is still null, and runs one
                     // second later.
                     if (rateDialog == null) Handler().postDelayed(RecorderInitTask(this), 1000)
                 } catch (e: Exception) {
                     e.printStackTrace()
                 }
             }
         }
    }

    /**
     * bindViews must have run first, because the !! on scrollView and scrollLayout throws while
     * they are null. setTextSize uses sp units, so a doubled textSize of 40 draws at 40sp, and
     * speed goes to setRndDuration unchanged.
     */
    private fun updateScrollView() {
        // setup scroll view
        if (scrollView!!.visibility != View.VISIBLE)
            scrollView!!.visibility = View.VISIBLE
        scrollView!!.text = text
        scrollView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        scrollView!!.setTextColor(textColor)
        scrollLayout!!.setBackgroundColor(backgroundColor)

        scrollView!!.setRndDuration(speed)

        // MainActivity's direction codes: 0 paused, 1 right to left, 2 left to right. Any other
        // value leaves the scroll state as it was.
        when (scrollDirection) {
            0 -> scrollView!!.pauseScroll()
            1 -> scrollView!!.scrollRightToLeft()
            2 -> scrollView!!.scrollLeftToRight()
        }

        // setup blink effect; each focus change comes here, and one thread of each is enough
        if (blink && blinkThread == null)
            startBlinkThread()

        if (flashlightOn && flashlightThread == null)
            startFlashlightThread()

    }

    /**
     * When a recording exists, it is stopped and the output paths are handed to
     * ConvertGifActivity. The record count is reset, settings are saved and the screen exits in
     * both branches.
     */
    private fun finishRecording() {
        val sPUtils = SharedPreferencesUtils.helper
        sPUtils.putInt(context, sPUtils.getRecordKey(), 0)

        if (recorder != null) {

            // recorder is cleared right after it stops, so onDestroy's null check does not stop it
            // a second time.
            recorder!!.stopRecording()
            recorder = null

            saveSettings()

            val intent = Intent(this@ShowLedActivity, ConvertGifActivity::class.java)
            val bundle = Bundle()
            // These three values come from the last createOutputFile call, which onActivityResult
            // made when the recording began.
            bundle.putString(ConvertGifActivity.rootDirKey, outputDir)
            bundle.putString(ConvertGifActivity.fileNameKey, recordFileName)
            bundle.putString(ConvertGifActivity.tempFilePathKey, outputFile)
            intent.putExtras(bundle)
            startActivity(intent)
        } else {
            saveSettings()
        }
        exitWithAnimation()
    }

    /**
     * Handles only the capture-permission answer; manager!! relies on setupRecordButton having set
     * projectionManager. A denied or cancelled request returns early with recorder still null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == projectionRequestCode) {
            val manager = projectionManager!!
            // A cancelled capture request delivers no data
            val mediaProjection = if (data == null) null else manager.getMediaProjection(resultCode, data)
            if (mediaProjection == null) {
                LogUtils.instance.debug("@@", "media projection is null")
                return
            }
            hideNavigationBar()
            // Storage not mounted or the folder not made: the projection is stopped and, as above,
            // recorder stays null.
            val file = createOutputFile()
            if (file == null) {
                mediaProjection.stop()
                return
            }
            // The recording starts at once and the button label switches to the stop text;
            // finishRecording or onDestroy later stops it.
            recorder = ScreenRecorder(1280, 720, 6000000, 1, mediaProjection, file)
            recorder!!.start()
            recordButton!!.text = getString(R.string.stop_record)
        }
    }

    /**
     * Outside GIF mode only the settings are saved before leaving; in GIF mode finishRecording
     * also resets the record count and hands any recording to ConvertGifActivity.
     */
    override fun onBackPressed() {
        if (!isGifOn) {
            saveSettings()
            exitWithAnimation()
        } else {
            finishRecording()
        }
    }

    /**
     * Locks landscape before inflating the layout, publishes this activity as the companion
     * context, then copies the extras into fields. If there are no extras, the !! throws, the
     * catch shows a toast, and every field keeps its default (null text, zeros, false flags). Keys
     * missing from a present bundle read as 0, false or null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE)
        this.setContentView(R.layout.activity_show_led)

        context = this@ShowLedActivity

        // get scroll text from extras
        try {
            val bundle = intent.extras!!
            text = bundle.getString(extraScrollText)
            textSize = bundle.getInt(extraScrollTextSize)
            textColor = bundle.getInt(extraScrollTextColor)
            backgroundColor = bundle.getInt(extraScrollBackgroundColor)
            scrollDirection = bundle.getInt(extraScrollStatus)
            speed = bundle.getInt(extraScrollSpeed)
            blink = bundle.getBoolean(extraScrollIsBlink)
            blinkFrequency = bundle.getInt(extraBlinkFrequency)
            keepScreenOn = bundle.getBoolean(extraScrollKeepScreenOn)

            flashlightOn = bundle.getBoolean(extraIsFlashlightOn)
            isGifOn = bundle.getBoolean(extraIsGifOn)

            // A size of 25 from the extras is shown as 50; saveSettings undoes this before
            // storing.
            textSize *= 2

            LogUtils.instance.debug("ShowLed Text", text.toString())
            LogUtils.instance.debug("ShowLed Text Size", textSize.toString())
            LogUtils.instance.debug("ShowLed Text Color", textColor.toString())
            LogUtils.instance.debug("ShowLed BG Color", backgroundColor.toString())
            LogUtils.instance.debug("ShowLed Status", scrollDirection.toString())
            LogUtils.instance.debug("ShowLed Speed", speed.toString())
            LogUtils.instance.debug("ShowLed Blink", blink.toString())
            LogUtils.instance.debug("ShowLed Blink Frequency", blinkFrequency.toString())
            LogUtils.instance.debug("ShowLed Keep Screen On", keepScreenOn.toString())

            LogUtils.instance.debug("ShowLed isFlashlightTurnOn", flashlightOn.toString())
            LogUtils.instance.debug("ShowLed isGifTurnOn", isGifOn.toString())

        } catch (e: Exception) {
            ToastUtils.instance.showToast(context, "Sorry, Something Error")
            e.printStackTrace()
        }

        hideNavigationBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recorder is only stopped here on Lollipop or later. The record count is reset, so
        // the next screen asks for a capture again.
        if (AppUtils.instance.isLollipopOrLater() && recorder != null) {
            recorder?.stopRecording()
            recorder = null
            SharedPreferencesUtils.helper.putInt(context, SharedPreferencesUtils.helper.getRecordKey(), 0)
        }

    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * This runs on every focus gain and loss, so binding, scroll setup and the rate dialog check
     * repeat each time; the blink and flashlight threads start only the first time.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The keep-screen-on flag is only ever added here; nothing in this class clears it.
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
          bindViews()
          updateScrollView()
          showRateDialogIfNeeded()

        val sPUtils = SharedPreferencesUtils.helper
        // The stored count decides whether capture setup runs: 0, after a reset or when nothing is
        // stored, calls setupRecordButton in GIF mode, while the 1 written by an earlier setup
        // skips it.
        recordCount = sPUtils.getInt(context, sPUtils.getRecordKey(), 0)

            if (isGifOn && recordCount == 0) {
                setupRecordButton()
            }
    }


    /**
     * Builds a path of the form external storage root + /LedScrollerPro/LedScrollerPro-<current
     * millis>.mp4 and creates the folder if it is missing. It keeps the folder, the base name and
     * the full path in fields for finishRecording. It returns null when external storage is not
     * mounted or the folder cannot be made, and two calls in the same millisecond get the same
     * name.
     */
    fun createOutputFile(): String? {
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state) {
            val externalStorage = Environment.getExternalStorageDirectory()
            outputDir = externalStorage.absolutePath + "/LedScrollerPro/"
            val dir = File(outputDir!!)

            if (!dir.exists() && !dir.mkdirs()) return null

            recordFileName = "LedScrollerPro-" + System.currentTimeMillis()
            outputFile = outputDir + recordFileName + videoExtension

            return outputFile
        }
        return null
    }

    /**
     * ShowLedTickThread is a Thread that gets this activity. updateScrollView calls this only
     * while flashlightThread is null, so each activity starts it once from there.
     */
    fun startFlashlightThread() {

        flashlightThread = ShowLedTickThread(this)
        flashlightThread!!.start()
    }
}
