/*
 * Supplies the fragments for a ViewPager's tabs from a list the caller hands in, one page per
 * entry in list order. Tab titles come from a separate titles list and fall back to empty text.
 */
package com.pelbetor.yhl.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 描述：ViewPager 对应的适配器
 */

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;   // 每一个Tab窗口对应的Fragment列表
    private List<String> titles;       // Tab对应的标题

    public FragmentAdapter(FragmentManager fm, @NonNull List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles list, each tab gets an empty title instead of failing on a null list.
        if (titles == null) {
            return "";
        }
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // getItem indexes this same list, so the pager only asks for positions 0 to size minus
        // one.
        return fragments.size();
    }
}
