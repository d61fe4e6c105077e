/*
 * Plain ViewPager subclass with only the XML inflation constructor, so it behaves exactly like its
 * parent class.
 */
package com.pelbetor.yhl.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 查看大图用的 ViewPager
 */
public class MViewPager extends ViewPager {

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
