/*
 * Serves a fixed list of fragments as pager pages. The page at a position is the fragment at the
 * same list index, and the page count is the list size. destroyItem leaves pages that scroll away
 * in place.
 */
package com.pelbetor.yhl.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    /**
     * Must be non-null, because getCount reads its size directly.
     */
    List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 不调用父类实现，保留已创建的Fragment
    }
}
