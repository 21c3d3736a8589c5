/*
 * Pages and titles live in two parallel lists that addPage keeps in step, so index i of each
 * belongs to the same page. The pager asks for the count, views and titles by position, and it
 * sees the added pages only after notifyDataSetChanged.
 */
package com.zenderix.ledscrollerpro.libs;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the About pages and their titles. It becomes the pager's adapter when made; the tab strip
 * reads the titles once setViewPager binds it, and rebuilds on notifyDataSetChanged.
 */
public final class AboutPagerAdapter extends PagerAdapter {

    private final List<View> pages = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();

    public AboutPagerAdapter(ViewPager viewPager, PagerSlidingTabStrip tabStrip) {
        // The pager sees zero pages at this point; pages added later appear only after
        // notifyDataSetChanged.
        viewPager.setAdapter(this);
    }

    /** Callers call notifyDataSetChanged once all pages are in. */
    public void addPage(View view, CharSequence title) {
        pages.add(view);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View objects are reused: each is in the container only between instantiateItem
        // and destroyItem, and adding one still attached to another parent would throw.
        View view = pages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
