/*
 * Converts a video into a GIF screen by screen: onCreate reads a root directory, file name and
 * temporary path from the launching intent into companion fields, then builds a conversion command
 * string from outputDir plus the file name, using the .mp4 name as input and the .gif name as
 * output. It binds views, attaches listener objects to the five buttons, runs a support check, and
 * posts SaveOutputRunnable to the handler. The companion's @JvmStatic accessors expose private
 * state and methods so Java listeners and runnables can read paths, flip the save flags, run
 * commands and share files. The back key goes through confirmExit, which finishes at once only
 * when both save flags are set.
 */
package com.zenderix.ledscrollerpro.gif

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.zenderix.ledscrollerpro.R
import com.zenderix.ledscrollerpro.utils.LogUtils
import com.zenderix.ledscrollerpro.utils.ToastUtils
import g.a.a.j
import java.io.File

class ConvertGifActivity : AppCompatActivity() {

    /**
     * Set to the activity itself in onCreate; listeners reach it through getContext.
     */
    private lateinit var context: Context
    /**
     * Created in onCreate with the no-argument constructor, so it posts to the looper of the
     * thread running onCreate; exposed to listeners through getHandler.
     */
    private lateinit var handler: Handler

    /**
     * For fileName "clip" this becomes outputDir + "clip.mp4", and outputPath ends in "clip.gif",
     * giving convertCommand "-i <that mp4 path> <that gif path>".
     */
    private lateinit var inputPath: String
    private lateinit var outputPath: String
    private lateinit var convertCommand: String
    /**
     * Stays null until the first runCommand, which replaces it on every call.
     */
    private var ffmpeg: j? = null

    private lateinit var btnShareGif: LinearLayout
    private lateinit var btnShareVideo: LinearLayout
    private lateinit var btnSaveGif: LinearLayout
    private lateinit var btnSaveVideo: LinearLayout
    private lateinit var btnCancelGif: LinearLayout
    private lateinit var commandInput: EditText
    private lateinit var resultBoard: TextView
    /**
     * Both flags start false; listeners set them through setSaveGif and setSaveVideo, and
     * confirmExit skips its dialog only when both are true.
     */
    private var isSaveGif: Boolean = false
    private var isSaveVideo: Boolean = false
    private lateinit var loadingBg: LinearLayout
    private lateinit var loadingAnimation: LottieAnimationView

    /**
     * Resolves the file under rootDir, not outputDir; fileName!! throws if the intent supplied no
     * file name.
     */
    private fun shareGif() {
        val uri = Uri.fromFile(File(rootDir, "${fileName!!}$gifExt"))
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/gif"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.gif_share_title)))
    }

    private fun shareVideo() {
        val uri = Uri.fromFile(File(rootDir, "${fileName!!}$mp4Ext"))
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "video/*"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video")
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Enjoy the Video")
        startActivity(Intent.createChooser(shareIntent, getString(R.string.gif_share_video)))
    }

    /**
     * Not cancelable, so the OK button with FinishDialogClickListener is the only way to close it.
     */
    private fun showNotSupportedDialog() {
        val builder = AlertDialog.Builder(this@ConvertGifActivity)
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        builder.setTitle(getString(R.string.device_not_supported))
        builder.setMessage(getString(R.string.device_not_supported_message))
        builder.setCancelable(false)
        builder.setPositiveButton(android.R.string.ok, FinishDialogClickListener(this@ConvertGifActivity))
        builder.create().show()
    }

    /**
     * Null or empty messages are ignored; otherwise the board text "a" plus message "b" becomes
     * "a\nb", so the board always begins with a newline once something is added.
     */
    private fun appendResult(message: String?) {
        if (null == message || message.isEmpty()) {
            return
        }
        val oldResult = resultBoard.text.toString()
        resultBoard.text = "$oldResult\n$message"
        LogUtils.instance.error("mResultBoard", message)
    }

    /**
     * Exceptions thrown while starting the command are printed and swallowed, so the caller gets
     * no signal that it failed.
     */
    private fun runCommand(command: Array<String>) {
        ffmpeg = j.a(context)
        try {
            ffmpeg!!.a(command, FfmpegCommandListener(this@ConvertGifActivity, command))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Splits on each single space and drops only trailing empty tokens. "-i a.mp4 b.gif" gives
     * three arguments, double spaces leave empty tokens in the middle, and an empty string gives
     * [""], which is trimmed to an empty array and only logged.
     */
    private fun splitAndRun(command: String) {
        val inputArgs = command.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (inputArgs.isNotEmpty())
            runCommand(inputArgs)
        else
            LogUtils.instance.error("empty_command_toast", "empty_command_toast")
    }

    private fun confirmExit() {
        if (isSaveGif && isSaveVideo) {
            LogUtils.instance.error("isSaveGif && isSaveVideo", "Don't delete anything.")
            finish()
            overridePendingTransition(R.anim.splash_alpha_in, R.anim.splash_alpha_out)
        } else {
            // When either file is unsaved, a dialog is built whose cancel button uses
            // DismissDialogListener.INSTANCE and whose OK button uses DeleteTempFilesListener.
            val dialog = c.a.a.a.d_2(context)
            dialog.a("#8ECB54")
            dialog.a(true)
            dialog.setTitle(getString(R.string.gif_warning))
            dialog.a(getString(R.string.gif_warning_content) as CharSequence)
            dialog.a(getString(R.string.dialog_cancel), DismissDialogListener.INSTANCE)
            dialog.a(getString(R.string.gif_ok), DeleteTempFilesListener(this@ConvertGifActivity))
            dialog.show()
        }
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; the scrolling
     * movement method lets the result board scroll as appendResult grows it.
     */
    private fun bindViews() {
        btnShareGif = findViewById(R.id.btn_share_gif)
        btnShareVideo = findViewById(R.id.btn_share_video)
        btnSaveGif = findViewById(R.id.btn_save_gif)
        btnSaveVideo = findViewById(R.id.btn_save_video)
        btnCancelGif = findViewById(R.id.btn_cancel_gif)
        commandInput = findViewById(R.id.command_input_edit)
        resultBoard = findViewById(R.id.result_board)
        resultBoard.movementMethod = ScrollingMovementMethod()
        loadingBg = findViewById(R.id.ll_loading_bg)
        loadingAnimation = findViewById(R.id.animation_view_loading)
    }

    /**
     * Shows the non-cancelable dialog when a() on the j instance returns false.
     */
    private fun checkFfmpeg() {
        val ffmpeg = j.a(this@ConvertGifActivity)
        if (!ffmpeg.a()) {
            showNotSupportedDialog()
        }
    }

    /**
     * The listener classes are attached as written, so a button's name does not match the listener
     * it receives.
     */
    private fun setClickListeners() {
        btnShareGif.setOnClickListener(ConvertClickListener(this@ConvertGifActivity))
        btnShareVideo.setOnClickListener(StartClickListener(this@ConvertGifActivity))
        btnSaveGif.setOnClickListener(ViewResultClickListener(this@ConvertGifActivity))
        btnSaveVideo.setOnClickListener(ViewResultFallbackClickListener(this@ConvertGifActivity))
        btnCancelGif.setOnClickListener(BackClickListener(this@ConvertGifActivity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_convert_gif)
        LogUtils.instance.error("ConvertGifActivity", "onCreate")
        context = this@ConvertGifActivity
        handler = Handler()

        // The statics outlive the activity, so they are cleared first; otherwise a launch without
        // extras would reuse the previous file's values.
        rootDir = null
        fileName = null
        tempMp4FilePath = null

        try {
            intent.extras!!.apply {
                rootDir = getString(rootDirKey)
                fileName = getString(fileNameKey)
                tempMp4FilePath = getString(tempFilePathKey)
                // Any missing key makes a !! throw here, which the catch turns into a toast;
                // fields read before the throw keep their values.
                LogUtils.instance.error("$TAG rootDir", rootDir!!)
                LogUtils.instance.error("$TAG fileName", fileName!!)
                LogUtils.instance.error("$TAG tempMp4FilePath", tempMp4FilePath!!)
            }
        } catch (e: Exception) {
            ToastUtils.instance.showToast(context, "Sorry, Something Error")
            e.printStackTrace()
        }

        // With fileName still null, the template yields outputDir + "null.mp4" rather than
        // failing.
        inputPath = outputDir + fileName + mp4Ext
        outputPath = outputDir + fileName + gifExt
        convertCommand = "-i $inputPath $outputPath"
        LogUtils.instance.error("$TAG commandConvertMp4ToGif", convertCommand)

        // Views must be bound before listeners are attached; the posted runnable runs only after
        // onCreate returns and the handler's queue reaches it.
        bindViews()
        setClickListeners()
        checkFfmpeg()
        handler.post(SaveOutputRunnable(this@ConvertGifActivity))
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.instance.error(TAG, "onDestroy")
    }

    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent): Boolean {
        // Back presses are consumed so the activity can only be left through confirmExit's checks.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.action == android.view.KeyEvent.ACTION_DOWN) {
            confirmExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        LogUtils.instance.error(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.instance.error(TAG, "onResume")
    }

    /**
     * Public so the Java listeners can toggle the overlay while work runs.
     */
    fun showLoading() {
        loadingBg.visibility = View.VISIBLE
        loadingAnimation.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingBg.visibility = View.GONE
        loadingAnimation.visibility = View.GONE
    }

    companion object {
        /**
         * Extra keys the launching intent must use for the three values read in onCreate.
         */
        var rootDirKey = "EXTRAS_ROOT_DIR"
        var fileNameKey = "EXTRAS_FILE_NAME"
        var tempFilePathKey = "EXTRAS_TEMP_FILE_PATH"
        @JvmStatic var mp4Ext = ".mp4"
        @JvmStatic var gifExt = ".gif"
        /**
         * Evaluated once when the class is first loaded, from the external storage path, and
         * shared by all instances.
         */
        @JvmStatic val outputDir = Environment.getExternalStorageDirectory().path + "/LedScrollerPro/"

        private val TAG = ConvertGifActivity::class.java.simpleName

        private var rootDir: String? = null
        /**
         * Readable from Java, but only this class can assign it.
         */
        @JvmStatic var fileName: String? = null
            private set
        private var tempMp4FilePath: String? = null

        // Accessors for the Java listeners and tasks
        @JvmStatic fun getTempFilePath() = tempMp4FilePath
        @JvmStatic fun getTag() = TAG
        @JvmStatic fun getContext(a: ConvertGifActivity) = a.context
        @JvmStatic fun getHandler(a: ConvertGifActivity) = a.handler
        @JvmStatic fun getConvertCommand(a: ConvertGifActivity) = a.convertCommand
        @JvmStatic fun getOutputPath(a: ConvertGifActivity) = a.outputPath
        @JvmStatic fun isSaveGif(a: ConvertGifActivity) = a.isSaveGif
        @JvmStatic fun setSaveGif(a: ConvertGifActivity, saved: Boolean) { a.isSaveGif = saved }
        @JvmStatic fun isSaveVideo(a: ConvertGifActivity) = a.isSaveVideo
        @JvmStatic fun setSaveVideo(a: ConvertGifActivity, saved: Boolean) { a.isSaveVideo = saved }
        @JvmStatic fun appendResult(a: ConvertGifActivity, message: String?) = a.appendResult(message)
        @JvmStatic fun splitAndRun(a: ConvertGifActivity, command: String) = a.splitAndRun(command)
        @JvmStatic fun confirmExit(a: ConvertGifActivity) = a.confirmExit()
        @JvmStatic fun shareGif(a: ConvertGifActivity) = a.shareGif()
        @JvmStatic fun shareVideo(a: ConvertGifActivity) = a.shareVideo()

        /**
         * Returns false when the path does not exist and true for something that is neither a file
         * nor a directory. Children are deleted first because a non-empty directory cannot be
         * deleted, and the non-short-circuit `and` keeps deleting the remaining children after a
         * failure while still reporting false.
         */
        fun deleteRecursively(fileOrDirectory: File): Boolean {
            if (fileOrDirectory.exists()) {
                val success: Boolean
                if (fileOrDirectory.isDirectory) {
                    var deleteResult = true
                    for (file in fileOrDirectory.listFiles()) {
                        deleteResult = deleteResult and deleteRecursively(file)
                    }
                    deleteResult = deleteResult and fileOrDirectory.delete()
                    success = deleteResult
                } else if (fileOrDirectory.isFile) {
                    success = fileOrDirectory.delete()
                } else {
                    success = true
                }
                return success
            } else {
                return false
            }
        }
    }

}
