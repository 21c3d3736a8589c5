/*
 * Walks the intro menu's buttons and the About screen. Each started intent is built into the next
 * activity with Robolectric, and the About pager's pages are told apart by which section they
 * show. The locale tests set resource qualifiers per test and read the FAQ and privacy texts to
 * check which asset each locale gets. page and text are lookups shared by all tests; page throws
 * AssertionError when no page shows the section.
 */
package com.zenderix.ledscrollerpro;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The intro menu (FAQ, share, rate, privacy, about) and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class IntroAboutTest extends AppTestBase {

    @Test
    public void introButtonOpensIntroWithFadeAndBackCloses() {
        MainActivity main = launchMain().get();
        main.findViewById(R.id.btn_intro).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // The intro opens with the fade-in transition.
        assertEquals(R.anim.splash_alpha_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        intro.findViewById(R.id.btn_intro_toolbar_back).performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void faqAboutAndPrivacyOpenTheirTabUnderTheSharedKey() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        int[] buttons = {R.id.btn_intro_faq, R.id.btn_intro_about, R.id.btn_intro_privacy};
        // The button index equals the expected pager page: FAQ 0, about 1, privacy 2.
        for (int page = 0; page < 3; page++) {
            intro.findViewById(buttons[page]).performClick();
            Intent next = shadowOf(intro).getNextStartedActivity();
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
            assertEquals(page, ((ViewPager) about.findViewById(R.id.viewpager_about)).getCurrentItem());
        }
    }

    @Test
    public void aboutShowsThreeTabsFaqVersionPrivacyEmailsAndClosesAnimated() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The tab strip's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) about.findViewById(R.id.psts_about)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Privacy", ((TextView) tabs.getChildAt(2)).getText().toString());
        // The FAQ and info pages already exist, but the privacy page is looked up only after the
        // pager moves to tab 2.
        View faq = page(about, R.id.ll_about_faq), info = page(about, R.id.ll_about_fake_location);
        tabs.getChildAt(2).performClick();
        // Runs the pager's move to the clicked tab.
        idle();
        assertEquals(2, ((ViewPager) about.findViewById(R.id.viewpager_about)).getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        View privacy = page(about, R.id.ll_about_privacy);
        assertTrue(text(faq, R.id.tv_about_faq).startsWith("FAQ"));
        assertEquals("Version 1.0", text(info, R.id.tv_about_version));
        assertTrue(text(privacy, R.id.tv_about_privacy).startsWith("This app"));
        ShadowActivity shadow = shadowOf(about);
        // Each entry opens a chooser around an email intent to the same support address.
        for (View entry : new View[]{faq.findViewById(R.id.ll_about_faq_email),
                info.findViewById(R.id.tv_about_email), privacy.findViewById(R.id.ll_about_faq_licensed)}) {
            entry.performClick();
            Intent chooser = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        }

        // Down and up are both sent, as a real key press would.
        about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(about.isFinishing());
        // Finishing uses the close transition.
        assertEquals(R.anim.anim_window_close_in, shadow.getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void shareOpensChooserWithShareTextAndRateShowsRateDialog() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.btn_intro_share).performClick();
        Intent chooser = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(intro.getString(R.string.share_body), share.getStringExtra(Intent.EXTRA_TEXT));

        intro.findViewById(R.id.btn_intro_rate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertTrue(rate.findViewById(R.id.btn_rate_right) != null);
    }

    // Locale -> asset: traditional Chinese before simplified, Korean shares the Japanese FAQ,
    // privacy has only the Chinese ones and English; anything else is English.
    @Test @Config(qualifiers = "zh-rTW")
    public void taiwanGetsTraditional() { assertPages("常見問題", "本應用程式"); }

    @Test @Config(qualifiers = "zh-rHK")
    public void hongKongGetsTraditional() { assertPages("常見問題", "本應用程式"); }

    @Test @Config(qualifiers = "zh-rCN")
    public void chinaGetsSimplified() { assertPages("常见问题", "本应用"); }

    @Test @Config(qualifiers = "ko-rKR")
    public void koreanGetsJapaneseFaqEnglishPrivacy() { assertPages("よくある質問", "This app"); }

    @Test @Config(qualifiers = "fr-rFR")
    public void otherLanguageGetsEnglish() { assertPages("FAQ", "This app"); }

    private void assertPages(String faqStart, String privacyStart) {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ((ViewPager) about.findViewById(R.id.viewpager_about)).setOffscreenPageLimit(2);
        // With an offscreen limit of 2, all three pages exist after idle, so both sections can be
        // found.
        idle();
        String faq = text(page(about, R.id.ll_about_faq), R.id.tv_about_faq);
        String privacy = text(page(about, R.id.ll_about_privacy), R.id.tv_about_privacy);
        assertTrue(faq, faq.startsWith(faqStart));
        assertTrue(privacy, privacy.startsWith(privacyStart));
    }

    /** The pager page whose visible section is sectionId. */
    private static View page(AboutActivity about, int sectionId) {
        // Only pages the pager has already created are among its children.
        ViewPager pager = about.findViewById(R.id.viewpager_about);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View section = pager.getChildAt(i).findViewById(sectionId);
            // A page layout holds other sections too; the visibility check picks the page that
            // shows this one.
            if (section != null && section.getVisibility() == View.VISIBLE) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shows section " + sectionId);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
