/*
 * Shows a portrait menu screen whose buttons go back, open AboutActivity on three pages, share the
 * app or show a rating dialog. onCreate must call initViews before applyToolbarTopMargin and
 * setClickListeners, because both read the lateinit views it assigns. Every button uses this
 * activity as its listener, so all taps arrive at the one onClick, which branches on the view id.
 * Each branch except back logs a tracking event first.
 */
package com.zenderix.ledscrollerpro

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.zenderix.ledscrollerpro.dialog.RateDialog
import com.zenderix.ledscrollerpro.utils.AppUtils

class IntroActivity : AppCompatActivity(), View.OnClickListener {

    private val uiHandler = Handler()
    private lateinit var context: Context

    private lateinit var toolbar: LinearLayout
    private lateinit var backButton: LinearLayout
    private lateinit var faqButton: LinearLayout
    private lateinit var shareButton: LinearLayout
    private lateinit var rateButton: LinearLayout
    private lateinit var privacyButton: LinearLayout
    private lateinit var aboutButton: LinearLayout

    // Dialogs.
    private var rateDialog: RateDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks the screen to portrait before the layout is inflated.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_intro)

        // Kept so onClick can build intents and the dialog without referring to the activity.
        context = this

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A translucent status bar lets content draw under it, so applyToolbarTopMargin pushes
            // the toolbar down by the bar's height.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // Initialize the view elements.
        initViews()
        applyToolbarTopMargin()
        setClickListeners()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Computed again on each read from the platform's "status_bar_height" dimension resource,
     * converted to whole pixels.
     */
    private val statusBarHeight: Int
        get() {
            val res = applicationContext.resources
            // If no such resource exists the id is 0, and getDimensionPixelSize then throws
            // Resources.NotFoundException.
            val statusBarHeightId = res.getIdentifier("status_bar_height", "dimen", "android")
            return res.getDimensionPixelSize(statusBarHeightId)
        }

    private fun initViews() {

        toolbar = findViewById(R.id.ll_intro_toolbar)
        backButton = findViewById(R.id.btn_intro_toolbar_back)
        faqButton = findViewById(R.id.btn_intro_faq)
        shareButton = findViewById(R.id.btn_intro_share)
        rateButton = findViewById(R.id.btn_intro_rate)
        privacyButton = findViewById(R.id.btn_intro_privacy)
        aboutButton = findViewById(R.id.btn_intro_about)

    }

    private fun setClickListeners() {

        backButton.setOnClickListener(this)
        faqButton.setOnClickListener(this)
        shareButton.setOnClickListener(this)
        rateButton.setOnClickListener(this)
        privacyButton.setOnClickListener(this)
        aboutButton.setOnClickListener(this)

    }

    private fun applyToolbarTopMargin() {
        // Set a top margin to the toolbar.
        val params = toolbar.layoutParams as LinearLayout.LayoutParams
        // Only the top margin changes. For example, a 24 px status bar gives margins (0, 24, 0,
        // 0).
        params.setMargins(0, statusBarHeight, 0, 0)
        // Assigning the params back makes the view request a new layout. Changing the margins in
        // place alone does not.
        toolbar.layoutParams = params
    }

    override fun onClick(view: View) {
        when (view.id) {

            R.id.btn_intro_toolbar_back -> {
                finish()
            }

            R.id.btn_intro_faq -> {
                // The !! throws a NullPointerException if LedScroller has no instance.
                LedScroller.getInstance()!!.trackEvent("Button", "Intro", "FAQ")
                val faqScreen = Intent(context, AboutActivity::class.java)
                // SINGLE_TOP reuses an AboutActivity already at the top of the task instead of
                // stacking a second one.
                faqScreen.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(faqScreen)
                // Replaces the default transition with the app's own open animations. It has to
                // come right after startActivity.
                overridePendingTransition(R.anim.anim_window_open_in, R.anim.anim_window_open_out)
            }

            R.id.btn_intro_share -> {
                LedScroller.getInstance()!!.trackEvent("Button", "Intro", "Share")
                // Share the app.
                AppUtils.instance.shareText(context)
            }

            R.id.btn_intro_rate -> {
                LedScroller.getInstance()!!.trackEvent("Button", "Intro", "Rate")
                // Display rate dialog.
                if (rateDialog == null) {
                    // Created on the first tap and reused on later ones, so repeated taps show the
                    // same dialog.
                    rateDialog = RateDialog(context)
                }
                rateDialog!!.show()
            }

            R.id.btn_intro_privacy -> {
                LedScroller.getInstance()!!.trackEvent("Button", "Intro", "Privacy")
                val aboutIntent = Intent(context, AboutActivity::class.java)
                // The privacy and about branches differ only in the page value put under
                // aboutPageKey (2 here, 1 below). The FAQ branch passes no page value at all.
                aboutIntent.putExtra(AppConstants.INSTANCE.aboutPageKey, 2)
                aboutIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(aboutIntent)
                overridePendingTransition(R.anim.anim_window_open_in, R.anim.anim_window_open_out)
            }

            R.id.btn_intro_about -> {
                LedScroller.getInstance()!!.trackEvent("Button", "Intro", "About")
                val aboutIntent = Intent(context, AboutActivity::class.java)
                aboutIntent.putExtra(AppConstants.INSTANCE.aboutPageKey, 1)
                aboutIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(aboutIntent)
                overridePendingTransition(R.anim.anim_window_open_in, R.anim.anim_window_open_out)
            }
        }
    }

}
