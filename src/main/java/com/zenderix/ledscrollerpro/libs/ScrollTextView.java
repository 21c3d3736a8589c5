/*
 * startScroll replaces any running animator with one that repeats a 0 to 1 fraction forever at
 * constant speed. On each frame, scrollToFraction maps that fraction to a horizontal scroll offset
 * between the two off-view positions. pauseScroll cancels and forgets the animator, and detaching
 * from the window does the same so it stops ticking.
 */
package com.zenderix.ledscrollerpro.libs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The LED marquee: one line of text that runs from off one edge of the view to off the other,
 * over and over, each pass taking the set duration.
 */
public class ScrollTextView extends AppCompatTextView {

    /** Time of one pass in ms. */
    private int rndDuration = 10000;

    /** True while the running pass goes right to left. */
    private boolean rightToLeft = true;

    /**
     * Null while no pass runs; pauseScroll and startScroll keep it that way.
     */
    private ValueAnimator animator;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(null);
    }

    public void setRndDuration(int duration) {
        rndDuration = duration;
    }

    public void scrollRightToLeft() {
        startScroll(true);
    }

    public void scrollLeftToRight() {
        startScroll(false);
    }

    /** Stops the pass where it is; the text stays at its current place. */
    public void pauseScroll() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void startScroll(boolean rightToLeft) {
        // Cancels the earlier animator first, so two animators never drive the scroll at once.
        pauseScroll();
        this.rightToLeft = rightToLeft;
        animator = ValueAnimator.ofFloat(0f, 1f);
        // The duration is read only here, so a new setRndDuration takes effect at the next scroll
        // call.
        animator.setDuration(rndDuration);
        // Infinite repeat restarts at fraction 0 each time, so the text jumps back off the entry
        // edge and runs again.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollToFraction(animation.getAnimatedFraction());
            }
        });
        animator.start();
    }

    /**
     * Fraction 0 puts the text just off the edge it enters from, fraction 1 just off the edge it
     * leaves by.
     */
    private void scrollToFraction(float fraction) {
        Layout layout = getLayout();
        // Before the first layout there is no line to measure, so frames until then leave the
        // scroll alone.
        if (layout == null) {
            return;
        }
        // Scroll offsets at which the text's start touches the right edge and its end the left.
        float offRight = getPaddingLeft() + layout.getLineLeft(0) - getWidth();
        float offLeft = getPaddingLeft() + layout.getLineRight(0);
        float from = rightToLeft ? offRight : offLeft;
        float to = rightToLeft ? offLeft : offRight;
        scrollTo(Math.round(from + (to - from) * fraction), 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseScroll();
        super.onDetachedFromWindow();
    }
}
