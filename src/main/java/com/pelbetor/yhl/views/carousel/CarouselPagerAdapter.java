/*
 * A PagerAdapter base for looping carousels: with more than one real page it reports LOOP times as
 * many positions and maps each back to a real page by modulo. Subclasses supply the pages and
 * their count. Pages must be Views added to the container, because destroyItem removes the object
 * as a View and isViewFromObject compares by identity.
 */
package com.pelbetor.yhl.views.carousel;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环轮播适配器：页数为真实页数的很多倍，位置对真实页数取模后交给 instantiateRealItem
 */
public abstract class CarouselPagerAdapter<T extends CarouselViewPager> extends PagerAdapter {

    private static final int LOOP = 1000;

    /**
     * The pager argument is not kept.
     */
    public CarouselPagerAdapter(T viewPager) {
    }

    /**
     * position 为真实位置（0 到 getRealCount() - 1）
     */
    public abstract Object instantiateRealItem(ViewGroup container, int position);

    public abstract int getRealCount();

    public int getPageCount() {
        return getRealCount();
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        // Zero or one page is not multiplied, so a single page cannot be swiped into copies of
        // itself; 3 real pages give 3000 positions.
        return realCount > 1 ? realCount * LOOP : realCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 real pages, position 2004 becomes real page 0 and 2005 real page 1.
        return instantiateRealItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
