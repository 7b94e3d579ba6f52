/*
 * A ViewPager whose touch swiping and key paging stay off until setSwipeEnabled(true) is called;
 * setCurrentItem is not overridden, so code can still change pages.
 */
package com.ixsavo.control.androidtv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerNoSwipe extends ViewPager {
    public boolean swipeEnabled = false;
    public ViewPagerNoSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, the short-circuit returns false without calling ViewPager, so no drag
        // begins.
        return swipeEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves touches with the child views.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
    // Key-driven paging is only handled while swiping is enabled.
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return swipeEnabled && super.executeKeyEvent(event);
    }
}
