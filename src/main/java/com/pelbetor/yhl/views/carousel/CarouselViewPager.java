/*
 * A ViewPager that can move forward one page every INTERVAL milliseconds, driven by a main-thread
 * Handler and a Runnable that reposts itself. startAutoScroll and stopAutoScroll, and their
 * aliases startPlay and stopPlay, add or remove that Runnable. When it is given a
 * CarouselPagerAdapter, setAdapter first jumps to the middle of the looped range, which leaves
 * room to swipe backwards.
 */
package com.pelbetor.yhl.views.carousel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播 ViewPager：自动翻页；配合 CarouselPagerAdapter 可无限循环
 */
public class CarouselViewPager extends ViewPager {

    private static final long INTERVAL = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps back to position 0 after the last one: with 3000 positions, 2999 is
                // followed by 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Reposts even when there is nothing to scroll, so playback continues once a larger
            // adapter is set; only removeCallbacks stops it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // 循环轮播从中间开始，且起点是真实页数的整数倍，对应第一张
        if (adapter instanceof CarouselPagerAdapter) {
            int realCount = ((CarouselPagerAdapter) adapter).getRealCount();
            if (realCount > 1) {
                int middle = adapter.getCount() / 2;
                // With 3 real pages the count is 3000 and middle is 1500; 1500 % 3 is 0, so the
                // pager starts at 1500, which is real page 0.
                setCurrentItem(middle - middle % realCount, false);
            }
        }
    }

    public void startAutoScroll() {
        // Removing first means a repeated start does not queue a second copy, which would advance
        // the pages twice per interval.
        handler.removeCallbacks(playTask);
        handler.postDelayed(playTask, INTERVAL);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(playTask);
    }

    public void startPlay() {
        startAutoScroll();
    }

    public void stopPlay() {
        stopAutoScroll();
    }
}
