/*
 * setViewPager links the strip to a pager: it listens to the adapter's data changes to rebuild the
 * tabs and to page changes to move the selection, then builds once. Each tab is a TextView whose
 * click sets the pager's current item, which comes back through onPageSelected to selectTab. The
 * selected state drives the text colour through TAB_TEXT_COLORS, and selectTab also switches the
 * typeface.
 */
package com.zenderix.ledscrollerpro.libs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page title of a ViewPager. A tap on a tab shows its page; the tab of the
 * shown page is selected (white, bold), the others are dimmed.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * State sets are matched in order and the empty set matches any state, so it must stay last or
     * selected tabs would never turn white.
     */
    private static final ColorStateList TAB_TEXT_COLORS = new ColorStateList(
            new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
            new int[]{0xFFFFFFFF, 0xB3FFFFFF});

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private boolean allCaps = true;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the tab row fill the strip's width when the tabs are narrower than the strip; with
        // the equal weights below they share that width evenly.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A colour given without alpha (such as 0x31a4a5) is drawn opaque, as ActivityBarHelper does. */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(Color.alpha(color) == 0 ? color | 0xFF000000 : color);
    }

    /** Applies to the tabs built from then on. */
    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    /**
     * The pager must already have its adapter, or getAdapter() is null here and the call throws.
     * Each call adds another observer and listener, so binding twice rebuilds and selects twice
     * per event.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildTabs();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        buildTabs();
    }

    private void buildTabs() {
        // The old tabs are dropped first, so a rebuild after the pages change never leaves stale
        // or duplicate tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp in pixels: at density 2.0 this is 24 px on each side.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy per tab, so each click listener keeps its own position.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            // allCaps is read here, which is why setAllCaps only affects later builds.
            tab.setAllCaps(allCaps);
            tab.setTextColor(TAB_TEXT_COLORS);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share: three tabs on a 900 px strip
            // get 300 px each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // New tabs start unselected, so the pager's current page is marked again after every
        // rebuild.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        // A position with no tab, such as one past the end, leaves every tab unselected and at
        // normal weight.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
