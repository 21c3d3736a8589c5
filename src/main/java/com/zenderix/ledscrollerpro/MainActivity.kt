/*
 * Runs an LED-style scrolling text screen together with its settings panel, and keeps those
 * settings between visits. In onCreate, bindViews finds the views, applyStatusBarMargin moves the
 * toolbar below the translucent status bar, and setupViews attaches listeners and sets default
 * values. Each later onResume then overwrites those defaults with values from
 * SharedPreferencesUtils and restarts scrolling in the saved direction. The settings live in
 * internal fields, and the companion exposes them through static accessors to the listener and
 * task classes built with this activity. savePreferences writes the fields back on pause, on the
 * back key and on destroy, while flashlight and blink work runs on separately started threads.
 */
package com.zenderix.ledscrollerpro

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.util.TypedValue
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.zenderix.ledscrollerpro.dialog.CommonlyUsedDialog
import com.zenderix.ledscrollerpro.dialog.EmoticonDialog
import com.zenderix.ledscrollerpro.dialog.EmoticonsDialog
import com.zenderix.ledscrollerpro.libs.ScrollTextView
import com.zenderix.ledscrollerpro.prefs.SharedPreferencesUtils
import com.zenderix.ledscrollerpro.utils.AppUtils
import com.zenderix.ledscrollerpro.utils.KeyboardUtils
import com.zenderix.ledscrollerpro.utils.LogUtils
import com.zenderix.ledscrollerpro.utils.ToastUtils
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements PermissionCallbacks so that EasyPermissions reports permission results here, and
 * OnClickListener so that one onClick handles every button registered in setupViews.
 */
class MainActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks, View.OnClickListener, d.c.a.a.a_2 {
    internal var context: Context? = null
    private val tag = this.javaClass.simpleName
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs it, so this handler
     * is tied to the thread that creates the activity.
     */
    internal val uiHandler = Handler()
    /**
     * Starting colour given to the picker builder in showColorPicker. Nothing in this class
     * reassigns it.
     */
    private val pickerColor = -0x1
    /**
     * Size in sp. The font buttons change it in steps of 5, and onResume uses the current value as
     * the fallback when no size has been saved.
     */
    internal var fontSize = 45
    /**
     * Direction codes used across this class: 0 is paused, 1 is right-to-left and 2 is
     * left-to-right. The value is saved under the status key and switched on in onResume.
     */
    internal var scrollDirection = 1 //default RTL

    /**
     * Saved by savePreferences and restored in onResume. The default of 10000 matches the default
     * that onResume reads.
     */
    internal var scrollSpeed = 10000
    /**
     * Holds one of 50, 100, …, 350 once setBlinkFrequencyLevel has run. setupViews sets it to 200
     * to match seek bar progress 3.
     */
    internal var blinkFrequency = 150
    internal var textColor: Int = 0
    internal var backgroundColor: Int = 0
    internal var blinkEnabled: Boolean = false
    internal var keepScreenOn: Boolean = false
    internal var flashlightOn: Boolean = false
    internal var gifOn: Boolean = false

    /**
     * Records which button opened the colour picker last: true for the font-colour button, false
     * for the background button. Other classes read it through isPickingFontColor.
     */
    internal var pickingFontColor: Boolean = false

    /**
     * setupViews copies the input text into this field. After that it changes only through
     * setScrollText.
     */
    internal var scrollText: String? = null

    /**
     * Refers only to the thread most recently started by startBlinkThread, because each call
     * replaces the reference.
     */
    internal var blinkThread: Thread? = null

    internal var wakeLock: PowerManager.WakeLock? = null

    /**
     * Held per activity instance, so a recreated activity asks for permissions again.
     */
    private var permissionsRequested = false

    /**
     * The same runnable instance is handed to every thread that startBlinkThread creates.
     */
    private val blinkLoopTask = BlinkLoopTask(this)

    /**
     * Assigned only in startFlashLightThread. Reading it before the permissions have been granted
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var flashLightThread: Thread

    /**
     * Created with this activity and handed out through getHandler.
     */
    internal val playbackHandler = PlaybackHandler2(this)

    private var toolbar: LinearLayout? = null
    private var introButton: LinearLayout? = null
    private var cleanButton: LinearLayout? = null
    internal var mainLayout: RelativeLayout? = null

    internal var scrollView: ScrollTextView? = null
    internal var fontSmallerButton: LinearLayout? = null
    internal var fontBiggerButton: LinearLayout? = null
    private var fontColorButton: LinearLayout? = null
    private var backgroundColorButton: LinearLayout? = null
    private var emoticonsButton: LinearLayout? = null
    private var textEmoticonsButton: LinearLayout? = null
    private var textButton: LinearLayout? = null
    internal var rightToLeftButton: LinearLayout? = null
    private var pauseButton: LinearLayout? = null
    private var leftToRightButton: LinearLayout? = null
    private var speedSeekBar: SeekBar? = null
    private var blinkSwitch: SwitchCompat? = null
    private var blinkFrequencySeekBar: SeekBar? = null
    private var keepScreenOnSwitch: SwitchCompat? = null
    private var flashlightSwitch: SwitchCompat? = null
    private var gifSwitch: SwitchCompat? = null
    private var startButton: LinearLayout? = null

    internal var emoticonDialog: EmoticonDialog? = null
    internal var emoticonsDialog: EmoticonsDialog? = null
    internal var commonlyUsedDialog: CommonlyUsedDialog? = null

    /**
     * Always shows a toast with the current size, and picks the warning threshold by API level: 90
     * above API 23, 60 on 23 and below. For example, size 95 on API 28 gets the warning, while
     * size 65 warns only on API 23 or lower.
     */
    private fun updateFontSizeWarning() {
        if (Build.VERSION.SDK_INT > 23) {
            if (fontSize > 90)
            ToastUtils.instance.showToast(
                context, getString(R.string.font_size) + fontSize.toString() + "  "
                        + getString(R.string.font_size_warning)
            )
            else
                ToastUtils.instance.showToast(
                    context,
                    getString(R.string.font_size) + fontSize.toString()
                )
        } else {
            if (fontSize > 60)
                ToastUtils.instance.showToast(
                    context, getString(R.string.font_size) + fontSize.toString() + "  "
                            + getString(R.string.font_size_warning)
                )
            else
                ToastUtils.instance.showToast(
                    context,
                    getString(R.string.font_size) + fontSize.toString()
                )
        }
    }

    /**
     * Applies the size in sp, the text colour and the background colour. The duration comes from
     * the callers, either the speed seek bar's progress or the restored speed, so the seek bar
     * value sets the scroll timing.
     */
    private fun applyTextStyle(size: Int, color: Int, background: Int, duration: Int) {
        scrollView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        scrollView!!.setTextColor(color)
        mainLayout!!.setBackgroundColor(background)
        scrollView!!.setRndDuration(duration)
    }

    /**
     * Sets blinkFrequency from the seek bar level. Progress 0..6 gives 50 * (progress + 1), from 50
     * up to 350. Any other progress leaves blinkFrequency unchanged.
     */
    internal fun setBlinkFrequencyLevel(progress: Int) {
        when (progress) {
            0 -> blinkFrequency = 50
            1 -> blinkFrequency = 100
            2 -> blinkFrequency = 150
            3 -> blinkFrequency = 200
            4 -> blinkFrequency = 250
            5 -> blinkFrequency = 300
            6 -> blinkFrequency = 350
            else -> {
                return
            }
        }
    }

    /**
     * Compares the touch point with the field's rectangle in window coordinates. The comparisons
     * are strict, so a touch exactly on an edge counts as outside. For example, a field at
     * (20,100) sized 300×50 gives false for (150,120) and true for (150,200). A null focus, or
     * focus on anything other than an EditText, gives false.
     */
    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            // getLocationInWindow fills this two-element array with the view's x and y.
            val scrCoords = intArrayOf(0, 0)
            v.getLocationInWindow(scrCoords)
            val x = scrCoords[0]
            val y = scrCoords[1]
            val w = v.getWidth()
            val h = v.getHeight()
            return !(event.x > x && event.x < x + w
                    && event.y > y && event.y < y + h)
        }
        return false
    }

    /**
     * 292 must match the request code passed to requestPermissions. EasyPermissions then
     * re-invokes this method once every permission in perms has been granted. The permissions are
     * asked for once per screen: the request's own dialog pauses and resumes it, so asking on every
     * resume would ask again after each refusal.
     */
    @AfterPermissionGranted(292)
    private fun appPermissionTask() {
        val perms = arrayOf<String>("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
        if (EasyPermissions.hasPermissions(this, *perms)) {
            startFlashLightThread()
        } else if (!permissionsRequested) {
            permissionsRequested = true
            EasyPermissions.requestPermissions(
                this, getString(R.string.permission_message), 292, *perms
            )
        }
    }

    /**
     * API 23 is the level where permissions are granted at runtime.
     */
    internal fun isMarshmallowOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }


    /**
     * A method to find height of the status bar
     * @return statusbar height
     */
    private val statusBarHeight: Int
        get() {
            // Looks up the platform's own status_bar_height dimension by name at runtime, because
            // the app's R class does not contain it.
            val resources = applicationContext.resources
            return resources.getDimensionPixelSize(
                resources.getIdentifier("status_bar_height", "dimen", "android")
            )
        }

    /**
     * Each call creates a new thread running StartStopTask and replaces the field. Earlier threads
     * are not joined.
     */
    private fun startFlashLightThread() {
        flashLightThread = Thread(StartStopTask(this))
        flashLightThread.start()
    }

    /**
     * Must run before any method that dereferences the view fields with !!. It also sets the
     * companion's scrollTextInput, which is lateinit.
     */
    private fun bindViews() {
        toolbar = findViewById<LinearLayout>(R.id.ll_toolbar)
        introButton = findViewById<LinearLayout>(R.id.btn_intro)
        cleanButton = findViewById<LinearLayout>(R.id.btn_edittext_clean)
        mainLayout = findViewById<RelativeLayout>(R.id.rl_main)
        scrollTextInput = findViewById<EditText>(R.id.et_scroll_text)
        scrollView = findViewById<ScrollTextView>(R.id.tv_scroll)
        fontSmallerButton = findViewById<LinearLayout>(R.id.btn_scroll_font_smaller)
        fontBiggerButton = findViewById<LinearLayout>(R.id.btn_scroll_font_bigger)
        fontColorButton = findViewById<LinearLayout>(R.id.btn_scroll_font_color)
        backgroundColorButton = findViewById<LinearLayout>(R.id.btn_scroll_background_color)
        emoticonsButton = findViewById<LinearLayout>(R.id.btn_scroll_commonly_used_emoticons)
        textEmoticonsButton =
                findViewById<LinearLayout>(R.id.btn_scroll_commonly_used_text_emoticons)
        textButton = findViewById<LinearLayout>(R.id.btn_scroll_commonly_used_text)
        rightToLeftButton = findViewById<LinearLayout>(R.id.btn_scroll_right_to_left)
        pauseButton = findViewById<LinearLayout>(R.id.btn_scroll_pause)
        leftToRightButton = findViewById<LinearLayout>(R.id.btn_scroll_left_to_right)
        speedSeekBar = findViewById<SeekBar>(R.id.seek_bar_scroll_speed)
        blinkSwitch = findViewById<SwitchCompat>(R.id.switch_scroll_blink)
        blinkFrequencySeekBar = findViewById<SeekBar>(R.id.seek_bar_blink_frequency)
        keepScreenOnSwitch = findViewById<SwitchCompat>(R.id.switch_scroll_screen_keep_on)
        flashlightSwitch = findViewById<SwitchCompat>(R.id.switch_flashlight)
        gifSwitch = findViewById<SwitchCompat>(R.id.switch_gif)
        startButton = findViewById<LinearLayout>(R.id.btn_led_start)
    }

    internal fun showColorPicker() {

        // context!! requires that onCreate has already assigned context.
        val builder = d.a.a.a.c_2.a(context!!)
        builder.c(R.string.choose_color)
        builder.b(pickerColor)
        builder.a(d.a.a.e_2.a_2.FLOWER)
        builder.a(12)
        builder.a(ColorSelectedLogger.INSTANCE)
        // The "ok" label is paired with ColorChoiceListener, which receives this activity, and
        // "cancel" is paired with EmptyClickListener. The built result is shown immediately.
        builder.a("ok", ColorChoiceListener(this))
        builder.a("cancel", EmptyClickListener.INSTANCE)
        builder.a().show()
    }


    internal fun savePreferences() {
        // If the editor is null, the safe calls skip every put and nothing is saved. apply()
        // commits the values asynchronously. The text comes from the input field, not from
        // scrollText, and gifOn is not stored.
        val editor = SharedPreferencesUtils.helper.getEditor(context)
        editor?.putString(
            SharedPreferencesUtils.helper.getLastTextKey(),
            scrollTextInput.getText().toString()
        )?.putInt(
            SharedPreferencesUtils.helper.getTextSizeKey(),
            fontSize
        )?.putInt(
            SharedPreferencesUtils.helper.getTextColorKey(),
            textColor
        )?.putInt(
            SharedPreferencesUtils.helper.getBackgroundColorKey(),
            backgroundColor
        )?.putInt(SharedPreferencesUtils.helper.getStatusKey(), scrollDirection)?.putInt(
            SharedPreferencesUtils.helper.getSpeedKey(),
            scrollSpeed
        )?.putBoolean(
            SharedPreferencesUtils.helper.getBlinkKey(),
            blinkEnabled
        )?.putInt(
            SharedPreferencesUtils.helper.getBlinkFrequencyKey(),
            blinkFrequency
        )?.putBoolean(
            SharedPreferencesUtils.helper.getKeepScreenOnKey(),
            keepScreenOn
        )?.putBoolean(SharedPreferencesUtils.helper.getFlashlightKey(), flashlightOn)?.apply()
    }

    internal fun startBlinkThread() {
        // Each call starts a fresh thread and overwrites blinkThread.
        blinkThread = Thread(blinkLoopTask)
        blinkThread!!.start()
    }

    private fun setSpeedChangeListener() {
        // Installs a new ScrollSpeedListener on every call, replacing the previous one.
        speedSeekBar!!.setOnSeekBarChangeListener(ScrollSpeedListener(this))
    }

    private fun setupViews() {
        // Every button routes to this activity's onClick.
        introButton!!.setOnClickListener(this)
        cleanButton!!.setOnClickListener(this)
        fontSmallerButton!!.setOnClickListener(this)
        fontBiggerButton!!.setOnClickListener(this)
        fontColorButton!!.setOnClickListener(this)
        backgroundColorButton!!.setOnClickListener(this)
        emoticonsButton!!.setOnClickListener(this)
        textEmoticonsButton!!.setOnClickListener(this)
        textButton!!.setOnClickListener(this)
        rightToLeftButton!!.setOnClickListener(this)
        pauseButton!!.setOnClickListener(this)
        leftToRightButton!!.setOnClickListener(this)
        startButton!!.setOnClickListener(this)

        // The scrolling view is forced visible before it is given text and style.
        if (scrollView!!.getVisibility() != View.VISIBLE)
            scrollView!!.setVisibility(View.VISIBLE)

        // Read before the saved text is restored below, so scrollText starts with the layout's
        // initial text.
        scrollText = scrollTextInput.getText().toString()
        scrollView!!.setText(scrollText)
        scrollView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
        // Same default that onResume uses for textColor when nothing is saved.
        textColor = -0xff0100
        scrollView!!.setTextColor(textColor)
        // Same default that onResume uses for backgroundColor.
        backgroundColor = -0x1000000
        mainLayout!!.setBackgroundColor(backgroundColor)
        speedSeekBar!!.setProgress(scrollSpeed)

        // Posts LayoutClickTask to run after 500 ms.
        Handler().postDelayed(LayoutClickTask(this), 500)

        // These initial values are set before the switch and seek bar listeners are attached
        // below, so the listeners do not react to them.
        blinkSwitch!!.setChecked(false)
        blinkFrequencySeekBar!!.setProgress(3)
        keepScreenOnSwitch!!.setChecked(false)

        // 200 matches progress 3 under setBlinkFrequencyLevel (50 × (3 + 1)).
        blinkFrequency = 200
        // The watcher is attached before the restored text is set, so setText below already passes
        // through TextChangeWatcher.
        scrollTextInput.addTextChangedListener(TextChangeWatcher(this))
        // Runs only when the input is blank. Either the saved text or, failing that, the
        // enter_something string goes in. A saved empty string also falls back to enter_something.
        if (AppUtils.instance.isBlank(scrollTextInput.getText().toString())) {
            val enterSomething = getString(R.string.enter_something)
            val lastText = SharedPreferencesUtils.helper.getString(
                context, SharedPreferencesUtils.helper.getLastTextKey(), enterSomething)

            if (lastText == "" || lastText!!.length == 0)
                scrollTextInput.setText(enterSomething)
            else
                scrollTextInput.setText(lastText)
        }

        blinkSwitch!!.setOnCheckedChangeListener(BlinkSwitchListener(this))

        blinkFrequencySeekBar!!.setOnSeekBarChangeListener(ProgressSeekListener(this))

        keepScreenOnSwitch!!.setOnCheckedChangeListener(KeepScreenOnListener(this))

        flashlightSwitch!!.setOnCheckedChangeListener(FlashlightSwitchListener(this))

        gifSwitch!!.setOnCheckedChangeListener(GifSwitchListener(this))
    }

    /**
     * 设置闪烁频率
     */
    internal fun setupBlinkFrequency() {
        // The maximum of 6 matches the last case in setBlinkFrequencyLevel. Raising it without
        // extending that table would leave the extra positions without effect.
        blinkFrequencySeekBar!!.setMax(6)
        setBlinkFrequencyLevel(blinkFrequencySeekBar!!.getProgress())
        blinkFrequencySeekBar!!.setOnSeekBarChangeListener(ProgressSeekListener(this))
    }

    private fun applyStatusBarMargin() {
        // The cast succeeds only when the toolbar's parent hands out LinearLayout.LayoutParams.
        val layoutParams = toolbar!!.getLayoutParams() as LinearLayout.LayoutParams
        // A top margin equal to the status bar height keeps the toolbar clear of the translucent
        // status bar set in onCreate.
        layoutParams.setMargins(0, statusBarHeight, 0, 0)
        toolbar!!.setLayoutParams(layoutParams)
    }

    /**
     * Only logs the result. The granted case is acted on when EasyPermissions calls
     * appPermissionTask again through its annotation.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        LogUtils.instance.error(tag, "onPermissionsGranted:" + requestCode + ":" + perms.size)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Explains the refusal. The OK button has no listener, so it only closes the dialog.
        // Because permissionsRequested stays true, this screen does not ask again until the
        // activity is recreated.
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.permission_title)
        builder.setMessage(R.string.permission_message)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.setOnDismissListener(EmptyDismissListener.INSTANCE)
        builder.show()
        LogUtils.instance.error(tag, "onPermissionsDenied:" + requestCode + ":" + perms.size)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Checked only on ACTION_DOWN. The event is always passed on, so the touched view still
        // receives it after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            val v = this.getCurrentFocus()
            if (isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.instance.hideSoftInput(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun turnFlashlightOff() {
        // Each flashlight call starts a new thread instead of blocking the UI thread.
        MainTickThread(this).start()
    }

    fun turnFlashlightOn() {
        SendMessageOneThread(this).start()
    }

    fun releaseFlashlight() {
        // Called from onDestroy.
        SendMessageTwoThread(this).start()
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.btn_intro -> {
                LedScroller.getInstance()!!.trackEvent("Button", "Main", "Intro")
                startActivity(Intent(context, IntroActivity::class.java))
                overridePendingTransition(R.anim.splash_alpha_in, R.anim.splash_alpha_out)
            }

            R.id.btn_edittext_clean -> scrollTextInput.setText("")

            // Steps down by 5 while the size is above 5. Starting from 45, it reaches 5 and then
            // only repeats the toast.
            R.id.btn_scroll_font_smaller -> if (fontSize > 5) {
                fontSize -= 5
                applyTextStyle(fontSize, textColor, backgroundColor, speedSeekBar!!.getProgress())
                updateFontSizeWarning()
            } else {
                updateFontSizeWarning()
            }

            // Steps up by 5 while the size is at most 120, so the largest size is 125. From 120 it
            // goes to 125, and at 125 it only shows the toast.
            R.id.btn_scroll_font_bigger -> if (fontSize <= 120) {
                fontSize += 5
                applyTextStyle(fontSize, textColor, backgroundColor, speedSeekBar!!.getProgress())
                updateFontSizeWarning()
            } else {
                updateFontSizeWarning()
            }

            R.id.btn_scroll_font_color -> {
                // Set before the delayed task runs, so the flag is already in place when the task
                // executes 50 ms later.
                pickingFontColor = true
                Handler().postDelayed(ActivityRefreshTask(this), 50)
            }

            R.id.btn_scroll_background_color -> {
                pickingFontColor = false
                Handler().postDelayed(ActivityRefreshAltTask(this), 50)
            }

            R.id.btn_scroll_commonly_used_emoticons -> {
                // Each of these three buttons records an event and then posts its task after 50
                // ms.
                LedScroller.getInstance()!!.trackEvent("Button", "Main", "Emoticons")
                Handler().postDelayed(CaptureStartTask(this), 50)
            }
            R.id.btn_scroll_commonly_used_text_emoticons -> {
                LedScroller.getInstance()!!.trackEvent("Button", "Main", "TextEmoticons")
                Handler().postDelayed(PreviewStartTask(this), 50)
            }
            R.id.btn_scroll_commonly_used_text -> {
                LedScroller.getInstance()!!.trackEvent("Button", "Main", "Text")
                Handler().postDelayed(EncoderStartTask(this), 50)
            }

            R.id.btn_scroll_left_to_right -> {
                // Code 2 is stored first so that savePreferences records the new direction. The
                // speed listener is reinstalled before scrolling starts.
                scrollDirection = 2
                applyTextStyle(fontSize, textColor, backgroundColor, speedSeekBar!!.getProgress())
                setSpeedChangeListener()
                scrollView!!.scrollLeftToRight()
            }

            R.id.btn_scroll_right_to_left -> {
                scrollDirection = 1
                applyTextStyle(fontSize, textColor, backgroundColor, speedSeekBar!!.getProgress())
                setSpeedChangeListener()
                scrollView!!.scrollRightToLeft()
            }

            R.id.btn_scroll_pause -> {
                // Code 0 marks the paused state. LayoutClickPairTask runs 400 ms later.
                scrollDirection = 0
                scrollView!!.pauseScroll()
                Handler().postDelayed(LayoutClickPairTask(this), 400)
            }

            // The start action runs after an 80 ms delay.
            R.id.btn_led_start -> Handler().postDelayed(StartLedRunnable(this), 80)
        }
    }

    /** {@inheritDoc}  */
    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must come before bindViews, or findViewById returns null and the !! uses
        // fail.
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // Assigned before setupViews, which passes context to SharedPreferencesUtils.
        context = this

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Content now draws under the status bar, which is why applyStatusBarMargin follows.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        this.bindViews()
        this.applyStatusBarMargin()
        this.setupViews()


        // The navigation bar is painted only on API 21 and above, and only on devices with neither
        // a hardware menu key nor a hardware back key.
        val hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)

        if (!hasMenuKey && !hasBackKey && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = -0x1000000
        }
    }

    /** {@inheritDoc}  */
    override fun onDestroy() {
        super.onDestroy()
        // Saves the settings and then starts the flashlight release thread.
        savePreferences()
        releaseFlashlight()
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // onPause will save again as the activity leaves.
            savePreferences()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()

        savePreferences()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, once both permissions are held, the method marked with 292.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        // Runs after onCreate on every return, so the saved values below replace the defaults that
        // setupViews set.
        super.onResume()

        // Runs on every resume. Each time both permissions are held, startFlashLightThread starts
        // a new thread; otherwise they are asked for only if this screen has not asked yet.
        appPermissionTask()

        // The current field value is the fallback, so an unsaved size stays at its present value.
        fontSize = SharedPreferencesUtils.helper.getInt(
            context, SharedPreferencesUtils.helper.getTextSizeKey(), fontSize
        )
        textColor = SharedPreferencesUtils.helper.getInt(
            context, SharedPreferencesUtils.helper.getTextColorKey(), -0xff0100
        )
        backgroundColor = SharedPreferencesUtils.helper.getInt(
            context, SharedPreferencesUtils.helper.getBackgroundColorKey(), -0x1000000
        )

        // With no saved value this defaults to 0 (paused), even though the field itself starts at
        // 1. The field takes the restored code, so leaving again stores it unchanged.
        val status = SharedPreferencesUtils.helper.getInt(
            context, SharedPreferencesUtils.helper.getStatusKey(), 0
        )
        scrollDirection = status
        val speed = SharedPreferencesUtils.helper.getInt(
            context, SharedPreferencesUtils.helper.getSpeedKey(), 10000
        )
        scrollSpeed = speed
        val blink = SharedPreferencesUtils.helper.getBoolean(
            context, SharedPreferencesUtils.helper.getBlinkKey(), false
        )
        val frequency = SharedPreferencesUtils.helper.getInt(
            context, SharedPreferencesUtils.helper.getBlinkFrequencyKey(), 150
        )
        val keepOn = SharedPreferencesUtils.helper.getBoolean(
            context, SharedPreferencesUtils.helper.getKeepScreenOnKey(), false
        )
        val flashlight = SharedPreferencesUtils.helper.getBoolean(
            context, SharedPreferencesUtils.helper.getFlashlightKey(), false
        )

        scrollView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
        scrollView!!.setTextColor(textColor)
        mainLayout!!.setBackgroundColor(backgroundColor)
        // The seek bar receives the restored speed directly as its progress.
        speedSeekBar!!.setProgress(speed)

        // Any code other than 1 or 2 pauses the scroll. Code 0 and unknown codes post different
        // runnables after 400 ms.
        when (status) {
            0 -> {
                scrollView!!.pauseScroll()
                Handler().postDelayed(ClickLayoutsRunnable(this), 400)
            }

            1 -> {
                applyTextStyle(fontSize, textColor, backgroundColor, speed)
                setSpeedChangeListener()
                scrollView!!.scrollRightToLeft()
            }

            2 -> {
                applyTextStyle(fontSize, textColor, backgroundColor, speed)
                setSpeedChangeListener()
                scrollView!!.scrollLeftToRight()
            }

            else -> {
                scrollView!!.pauseScroll()
                Handler().postDelayed(ClickLayoutsCopyRunnable(this), 400)
            }
        }

        // Inverse of setBlinkFrequencyLevel: a stored 50..350 maps back to progress 0..6.
        // For example, 200 gives 200 / 50 - 1 = 3, and 150 gives 2. Integer division rounds values
        // that are not multiples of 50 down.
        blinkFrequencySeekBar!!.setProgress(frequency / 50 - 1)

        // setChecked notifies the listener attached in setupViews only when the state actually
        // changes. So restoring blink = true, for example, triggers BlinkSwitchListener.
        blinkSwitch!!.setChecked(blink)
        flashlightSwitch!!.setChecked(flashlight)
        keepScreenOnSwitch!!.setChecked(keepOn)

        // The GIF option is not saved and always starts off.
        gifSwitch!!.setChecked(false)

        // Resets the stored record value to 0 on every resume.
        SharedPreferencesUtils.helper.putInt(context, SharedPreferencesUtils.helper.getRecordKey(), 0)
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onWindowFocusChanged(boolean)
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Adds nothing beyond the superclass behaviour.
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        /**
         * Held in the companion, so a single field serves every instance of the activity, and the
         * most recent bindViews call decides which view it holds.
         */
        @SuppressLint("StaticFieldLeak")
        /**
         * The edit text
         */
        lateinit var scrollTextInput: EditText

        // Accessors for the Java listeners and tasks
        @JvmStatic fun getContext(a: MainActivity) = a.context
        /**
         * Each accessor takes the activity as an explicit argument and either reads or writes one
         * field or calls the matching instance method.
         */
        @JvmStatic fun getHandler(a: MainActivity) = a.playbackHandler
        @JvmStatic fun getScrollView(a: MainActivity) = a.scrollView
        @JvmStatic fun getPanelShowLed(a: MainActivity) = a.mainLayout
        @JvmStatic fun getRightToLeftButton(a: MainActivity) = a.rightToLeftButton
        @JvmStatic fun getFontSmallerButton(a: MainActivity) = a.fontSmallerButton
        @JvmStatic fun getFontBiggerButton(a: MainActivity) = a.fontBiggerButton
        @JvmStatic fun getScrollText(a: MainActivity) = a.scrollText
        @JvmStatic fun setScrollText(a: MainActivity, text: String?) { a.scrollText = text }
        @JvmStatic fun getTextSize(a: MainActivity) = a.fontSize
        @JvmStatic fun getSpeed(a: MainActivity) = a.scrollSpeed
        @JvmStatic fun setScrollSpeed(a: MainActivity, speed: Int) { a.scrollSpeed = speed }
        @JvmStatic fun getScrollDirection(a: MainActivity) = a.scrollDirection
        @JvmStatic fun isBlinkEnabled(a: MainActivity) = a.blinkEnabled
        @JvmStatic fun setBlinkEnabled(a: MainActivity, enabled: Boolean) { a.blinkEnabled = enabled }
        @JvmStatic fun getBlinkFrequency(a: MainActivity) = a.blinkFrequency
        /**
         * Passes the progress value unchanged to the instance method, whose 0..6 table applies.
         */
        @JvmStatic fun setBlinkFrequencyLevel(a: MainActivity, progress: Int) = a.setBlinkFrequencyLevel(progress)
        @JvmStatic fun getBlinkThread(a: MainActivity) = a.blinkThread
        @JvmStatic fun startBlinkThread(a: MainActivity) = a.startBlinkThread()
        @JvmStatic fun setupBlinkFrequency(a: MainActivity) = a.setupBlinkFrequency()
        @JvmStatic fun isKeepScreenOn(a: MainActivity) = a.keepScreenOn
        @JvmStatic fun setKeepScreenOn(a: MainActivity, enabled: Boolean) { a.keepScreenOn = enabled }
        @JvmStatic fun isFlashlightOn(a: MainActivity) = a.flashlightOn
        @JvmStatic fun setFlashlightOn(a: MainActivity, enabled: Boolean) { a.flashlightOn = enabled }
        @JvmStatic fun isGifOn(a: MainActivity) = a.gifOn
        @JvmStatic fun setGifOn(a: MainActivity, enabled: Boolean) { a.gifOn = enabled }
        @JvmStatic fun isMarshmallowOrLater(a: MainActivity) = a.isMarshmallowOrLater()
        @JvmStatic fun isPickingFontColor(a: MainActivity) = a.pickingFontColor
        @JvmStatic fun getTextColor(a: MainActivity) = a.textColor
        @JvmStatic fun setTextColor(a: MainActivity, color: Int) { a.textColor = color }
        @JvmStatic fun getBackgroundColor(a: MainActivity) = a.backgroundColor
        @JvmStatic fun setBackgroundColor(a: MainActivity, color: Int) { a.backgroundColor = color }
        @JvmStatic fun showColorPicker(a: MainActivity) = a.showColorPicker()
        @JvmStatic fun getEmoticonDialog(a: MainActivity) = a.emoticonDialog
        @JvmStatic fun setEmoticonDialog(a: MainActivity, dialog: EmoticonDialog?) { a.emoticonDialog = dialog }
        @JvmStatic fun getEmoticonsDialog(a: MainActivity) = a.emoticonsDialog
        @JvmStatic fun setEmoticonsDialog(a: MainActivity, dialog: EmoticonsDialog?) { a.emoticonsDialog = dialog }
        @JvmStatic fun getCommonlyUsedDialog(a: MainActivity) = a.commonlyUsedDialog
        @JvmStatic fun setCommonlyUsedDialog(a: MainActivity, dialog: CommonlyUsedDialog?) { a.commonlyUsedDialog = dialog }
        /**
         * Lets other classes trigger the same save that onPause performs.
         */
        @JvmStatic fun savePreferences(a: MainActivity) = a.savePreferences()
    }
}
