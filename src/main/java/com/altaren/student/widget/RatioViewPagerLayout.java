/*
 * Hosts a ViewPager with clipping turned off so neighbouring pages can draw outside the pager's
 * bounds. After inflation it locates the first ViewPager child. It forwards every touch on the
 * frame to that pager, and a release left or right of the pager moves the pager by one page.
 */
package com.altaren.student.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class RatioViewPagerLayout extends FrameLayout {
    private ViewPager viewPager;

    public RatioViewPagerLayout(Context context) {
        super(context);
        init();
    }

    public RatioViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RatioViewPagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Clipping is disabled here and on the pager so that side pages stay visible in the
        // frame's margins.
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        try {
            for (int i = 0; i <= getChildCount(); i++) {
                if (getChildAt(i) instanceof ViewPager) {
                    viewPager = (ViewPager) getChildAt(i);
                    viewPager.setClipChildren(false);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pager is located before super.onFinishInflate runs.
        super.onFinishInflate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ev.getX();
                    ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    int item = viewPager.getCurrentItem();
                    // A release left of the pager steps back one page, clamped at 0.
                    if (ev.getX() < viewPager.getLeft()) {
                        item--;
                        if (item < 0) {
                            item = 0;
                        }
                    } else if (ev.getX() > viewPager.getRight()) {
                        // A release right of the pager advances at most one page. With 5 pages and
                        // the current page at 2, this gives 4 and then 3; with the current page at
                        // 4, 4 is not greater than 4, so the pager stays on page 4.
                        item = viewPager.getAdapter().getCount() - 1;
                        if (item > viewPager.getCurrentItem()) {
                            item = viewPager.getCurrentItem() + 1;
                        }
                    }
                    viewPager.setCurrentItem(item);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(ev.getX() - 0) <= 2 && Math.abs(ev.getY() - 0) <= 2) {
                    }
                    break;
                default:
                    break;
            }
            // The event is passed to the pager in the frame's coordinates, so swipes that start in
            // the margins still scroll it.
            return viewPager.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return viewPager.dispatchTouchEvent(ev);
        }
    }

}
