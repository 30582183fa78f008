package com.renvenia.humanphysiology;

import android.support.v4.view.ViewPager;

/**
 * An indicator tied to a ViewPager; it receives page changes as a listener and passes them on to
 * its own listener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    /**
     * Same as setViewPager but starts on initialPosition.
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * Call this after the pager's adapter changes so the indicator redraws.
     */
    void notifyDataSetChanged();

    /**
     * <p>Set the current page of both the ViewPager and indicator.</p>
     * <p/>
     * <p>This <strong>must</strong> be used if you need to set the page before the views are drawn on screen
     * (e.g., default start page).</p>
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
