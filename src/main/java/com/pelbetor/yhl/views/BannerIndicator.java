/*
 * Builds a row of indicator dots inside a given LinearLayout, one per page, and highlights the dot
 * for the selected ViewPager page. The constructor creates and adds every dot with the first one
 * highlighted, and afterwards only onPageSelected changes them by swapping background resources.
 * It reacts to paging only once it is registered as a page-change listener, which the constructor
 * does not do itself.
 */
package com.pelbetor.yhl.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 页面指示点
 */

public class BannerIndicator implements ViewPager.OnPageChangeListener {
    private Context context;
    private ViewPager viewPager;
    private LinearLayout container;
    /**
     * Number of dots the highlight loop walks; it is also the modulus that maps a page index to a
     * dot.
     */
    private int count;
    private int selectedRes = R.mipmap.banner_show;
    private int unselectedRes = R.mipmap.banner_hint;
    private int dotSize = 15;

    private List<ImageView> dots = new ArrayList<>();

    public BannerIndicator(Context context, ViewPager viewPager, LinearLayout container, int count) {
        this.context = context;
        this.viewPager = viewPager;
        this.container = container;
        this.count = count;
        dotSize = DensityUtil.dip2px(8, context);

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT));
            params.leftMargin = DensityUtil.dip2px(3, context);
            params.rightMargin = DensityUtil.dip2px(3, context);
            // Height and width are raw pixel values that replace the WRAP_CONTENT sizes, unlike
            // the margins, which are converted from dp.
            params.height = 2;
            params.width = 20;
            if (i == 0) {
                imageView.setBackgroundResource(selectedRes);
            } else {
                imageView.setBackgroundResource(unselectedRes);
            }
            container.addView(imageView, params);
            dots.add(imageView);
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        try {
            for (int j = 0; j < count; j++) {
                // The page index is reduced modulo count so that positions beyond the dot count
                // wrap around: with count 3, page 7 gives 7 % 3 = 1, which highlights the second
                // dot.
                if (i % count == j) {
                    dots.get(j).setBackgroundResource(selectedRes);
                } else {
                    dots.get(j).setBackgroundResource(unselectedRes);
                }
            }
        } catch (Exception e) {
            // A count of zero, or a count set through setCount above the number of dots built,
            // throws inside the loop; the exception is caught and only the page index is logged.
            Log.e("position-------------", i + "");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
