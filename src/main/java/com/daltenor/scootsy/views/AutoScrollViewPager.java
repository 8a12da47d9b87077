/*
 * Runs one Runnable that moves one page and then posts itself again after interval. postNext is
 * the only place that schedules it. It first removes any pending run, so at most one is queued,
 * and posts nothing while auto scroll is off or a finger is down. Touch, attach and detach events
 * start or stop the chain.
 */
package com.daltenor.scootsy.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that moves to the next page every interval while auto scroll is on. A touch holds the
 * scrolling until the finger is lifted. With cycle on, the last page is followed by the first;
 * border animation says whether that jump scrolls smoothly.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Milliseconds between automatic moves.
     */
    private long interval = 1500;
    private boolean isCycle = true;
    private boolean isBorderAnimation = true;
    /**
     * Set to true by startAutoScroll and checked by postNext before every post.
     */
    private boolean isAutoScroll = false;
    private boolean isStoppedByTouch = false;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            postNext(interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        postNext(delayTimeInMills);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setBorderAnimation(boolean isBorderAnimation) {
        this.isBorderAnimation = isBorderAnimation;
    }

    private void postNext(long delay) {
        removeCallbacks(scrollTask);
        if (isAutoScroll && !isStoppedByTouch) {
            postDelayed(scrollTask, delay);
        }
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter or only one page there is nothing to move to, but run still reposts the
        // task.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // For example, with 3 pages on page 2, next is 3. With cycle on this goes to page 0; with
        // cycle off it stays on page 2.
        if (next < count) {
            setCurrentItem(next, true);
        } else if (isCycle) {
            setCurrentItem(0, isBorderAnimation);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Down stops scheduling. Up or cancel resumes with a full interval rather than what was
        // left of the previous one.
        if (action == MotionEvent.ACTION_DOWN) {
            isStoppedByTouch = true;
            removeCallbacks(scrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isStoppedByTouch = false;
            postNext(interval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after a reattach, but only if startAutoScroll was called.
        postNext(interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed so that no run fires once the view is detached.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
