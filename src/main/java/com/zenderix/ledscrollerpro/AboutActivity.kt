/*
 * Builds an about screen with three swipeable tabs (FAQ, app info, privacy) on a ViewPager with a
 * tab strip. onCreate runs initViews, setupViewPager and setupListeners in that order. initViews
 * must come first because it binds the lateinit views and mContext, which the page builders use.
 * Each page inflates the same item_about layout and shows just one of its sections. Its text is
 * read from a locale-specific asset file.
 */
package com.zenderix.ledscrollerpro

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.zenderix.ledscrollerpro.utils.AppUtils
import com.zenderix.ledscrollerpro.utils.LocaleUtils
import com.zenderix.ledscrollerpro.libs.ActivityBarHelper
import com.zenderix.ledscrollerpro.libs.AboutPagerAdapter
import com.zenderix.ledscrollerpro.libs.PagerSlidingTabStrip

class AboutActivity : AppCompatActivity() {

    /**
     * Starts null and is passed back into ActivityBarHelper.obtain, which receives the current
     * instance.
     */
    private var statusBarHelper: ActivityBarHelper? = null
    private lateinit var viewPager: ViewPager
    private lateinit var tabStrip: PagerSlidingTabStrip
    /**
     * Caches the app info page so that repeat calls to createAboutView return the same inflated
     * view instead of inflating again.
     */
    private var mViewAbout: View? = null
    private lateinit var actionBarLayout: LinearLayout

    /**
     * The status bar and the tab strip both use this value, so changing it recolors both.
     */
    private val backgroundColor = 0x31a4a5

    private lateinit var backButton: ImageView
    private lateinit var titleImage: ImageView
    private lateinit var titleText: TextView

    /**
     * Assigned in initViews. Every page builder inflates and loads assets through it, so they must
     * not run before initViews.
     */
    lateinit var mContext: Context
    private lateinit var pagerAdapter: AboutPagerAdapter

    /**
     * Shared by the back key and the back button path so the activity closes with the same
     * window-close animation pair after finish.
     */
    private fun closeActivity() {
        finish()
        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out)
    }

    private fun initViews() {
        mContext = this
        statusBarHelper = ActivityBarHelper.obtain(this@AboutActivity, statusBarHelper, true)
        ActivityBarHelper.setColor(statusBarHelper, backgroundColor)

        actionBarLayout = findViewById(R.id.ll_about_actionbar)
        backButton = findViewById(R.id.btn_about_back)
        titleImage = findViewById(R.id.img_about_title)
        titleText = findViewById(R.id.tv_about_title)

        viewPager = findViewById(R.id.viewpager_about)
        tabStrip = findViewById(R.id.psts_about)
    }

    private fun setupViewPager() {
        // Tab order is FAQ, app info, privacy. aboutPageKey extras index into this order.
        pagerAdapter = AboutPagerAdapter(viewPager, tabStrip)
        // Pages get their tab index from the order of addPage calls, so reordering these shifts
        // what an incoming aboutPageKey value opens.
        pagerAdapter.addPage(
            createFaqView(),
            getString(R.string.intro_faq)
        )
        pagerAdapter.addPage(
            createAboutView(),
            getString(R.string.app_name)
        )
        pagerAdapter.addPage(
            createPrivacyView(),
            getString(R.string.about_privacy)
        )

        tabStrip.setAllCaps(false)

        tabStrip.setBackgroundColor(backgroundColor)

        tabStrip.setViewPager(viewPager)

        // Runs after all three addPage calls and after the strip is bound, so the pager and strip
        // see the full page count.
        pagerAdapter.notifyDataSetChanged()

        // With no extra the pager opens at index 0, the FAQ tab. An extra of 2 opens the privacy
        // tab.
        viewPager.currentItem = intent.getIntExtra(
            AppConstants.INSTANCE.aboutPageKey,
            0
        )
    }

    private fun setupListeners() {
        backButton.setOnClickListener(AboutCloseListener(this))
    }

    /** 创建关于 */
    private fun createAboutView(): View {
        // Cache hit. The view-hiding, listener and version steps below are skipped because they
        // were done when the view was first built.
        if (mViewAbout != null) {
            return mViewAbout as View
        }

        val view = LayoutInflater.from(mContext).inflate(R.layout.item_about, null)
        mViewAbout = view
        // The shared layout holds all three sections. This page keeps just ll_about_fake_location
        // visible.
        view.findViewById<View>(R.id.ll_about_faq).visibility = View.GONE
        view.findViewById<View>(R.id.ll_about_privacy).visibility = View.GONE
        view.findViewById<View>(R.id.ll_about_fake_location).visibility = View.VISIBLE

        val emailTextView = mViewAbout!!.findViewById<View>(R.id.tv_about_email)
        emailTextView.setOnClickListener(AboutPrivacyListener(this))

        // getPackageInfo can throw if the package lookup fails. The exception is printed and the
        // version view keeps its layout text.
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName

            (mViewAbout!!.findViewById<View>(R.id.tv_about_version) as TextView).text = (getString(R.string.about_version)
                    + versionName)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return view
    }

    /** 创建 FAQ */
    private fun createFaqView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_about, null)
        view.findViewById<View>(R.id.ll_about_fake_location).visibility = View.GONE
        view.findViewById<View>(R.id.ll_about_faq).visibility = View.VISIBLE
        view.findViewById<View>(R.id.ll_about_privacy).visibility = View.GONE
        view.findViewById<View>(R.id.scrollview_about_faq).overScrollMode = View.OVER_SCROLL_NEVER

        val faqTextView = view.findViewById<View>(R.id.tv_about_faq) as TextView
        try {
            // Makes links in the loaded HTML respond to taps. A failure is only printed and the
            // text still loads.
            faqTextView.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val localeTag = LocaleUtils.instance.getLocaleTag(mContext)
        val language = LocaleUtils.instance.getLanguage(mContext)
        val fileName: String

        // The Traditional Chinese tags are checked before isChinese, so "zhHK" gets faq_zhtw.html
        // even if isChinese would also be true. Japanese and Korean both get faq_ja.html.
        if (localeTag == "zhTW" || localeTag == "zhHK") {
            fileName = "faq/faq_zhtw.html"
        } else if (LocaleUtils.instance.isChinese(mContext)) {
            fileName = "faq/faq_zhcn.html"
        } else if (language == "es") {
            fileName = "faq/faq_es.html"
        } else if (language == "in") {
            fileName = "faq/faq_in.html"
        } else if (language == "ja" || language == "ko") {
            fileName = "faq/faq_ja.html"
        } else if (language == "pt") {
            fileName = "faq/faq_pt.html"
        } else if (language == "th") {
            fileName = "faq/faq_th.html"
        } else if (language == "hi") {
            fileName = "faq/faq_hi.html"
        } else if (language == "ru") {
            fileName = "faq/faq_ru.html"
        } else {
            // Any language not matched above, including an empty one, falls back to the English
            // FAQ.
            fileName = "faq/faq_en.html"
        }
        faqTextView.text = AppUtils.instance.loadHtml(mContext, fileName)

        view.findViewById<View>(R.id.ll_about_faq_email).setOnClickListener(AboutFaqListener(this@AboutActivity))

        return view
    }

    /** 创建 Privacy */
    private fun createPrivacyView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_about, null)
        view.findViewById<View>(R.id.ll_about_fake_location).visibility = View.GONE
        view.findViewById<View>(R.id.ll_about_faq).visibility = View.GONE
        view.findViewById<View>(R.id.ll_about_privacy).visibility = View.VISIBLE
        view.findViewById<View>(R.id.scrollview_about_privacy).overScrollMode = View.OVER_SCROLL_NEVER

        val privacyTextView = view.findViewById<View>(R.id.tv_about_privacy) as TextView
        try {
            privacyTextView.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val localeTag = LocaleUtils.instance.getLocaleTag(mContext)
        val fileName: String

        // Privacy text has only three variants, with the same Traditional-before-Simplified
        // precedence as the FAQ. These .txt assets still go through loadHtml.
        if (localeTag == "zhTW" || localeTag == "zhHK") {
            fileName = "privacy/privacy_zhtw.txt"
        } else if (LocaleUtils.instance.isChinese(mContext)) {
            fileName = "privacy/privacy_zhcn.txt"
        } else {
            fileName = "privacy/privacy_en.txt"
        }
        privacyTextView.text = AppUtils.instance.loadHtml(mContext, fileName)

        val linkLicensed = view.findViewById<View>(R.id.ll_about_faq_licensed)
        linkLicensed.setOnClickListener(AboutPrivacyListener(this@AboutActivity))

        return view
    }

    /**
     * Routes the system back key through closeActivity so it plays the same close animation as the
     * screen's own close path.
     */
    override fun onBackPressed() {
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initViews, because its findViewById calls need the
        // inflated activity_about layout.
        setContentView(R.layout.activity_about)
        initViews()
        setupViewPager()
        setupListeners()
    }

    /**
     * These lifecycle overrides only delegate to super. The activity saves and releases no state
     * of its own.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
