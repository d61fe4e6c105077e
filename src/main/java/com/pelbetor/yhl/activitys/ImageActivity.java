/*
 * Shows a full-screen, swipeable set of images from the "listpath" extra, opening on the one equal
 * to the "tag" extra and keeping a 1-based "n/total" counter in step with the pager.
 */
package com.pelbetor.yhl.activitys;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.PhotoPagerAdapter;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.views.MViewPager;

import java.util.List;

public class ImageActivity extends BaseUI implements ViewPager.OnPageChangeListener {
    private MViewPager viewPager;
    private TextView indexText;
    private PhotoPagerAdapter adapter;
    private List<String> imagePaths;
    /**
     * Set once from the list size and used as the denominator of the counter.
     */
    private int imageCount;
    private int currentIndex;
    private String tag;

    @Override
    protected int getLayoutId() {
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_image;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        imagePaths = intent.getStringArrayListExtra("listpath");
        // Passed straight to PhotoPagerAdapter; -1 when the caller sends none.
        int fromType = intent.getIntExtra("fromType", -1);
        imageCount = imagePaths.size();
        tag = intent.getStringExtra("tag");

        viewPager = (MViewPager) this.findViewById(R.id.inforviewpager);
        indexText = (TextView) this.findViewById(R.id.viewindex);
        adapter = new PhotoPagerAdapter(ImageActivity.this, imagePaths, fromType);
    }

    @Override
    protected void initListener() {
        // Linear search for the path equal to tag; with duplicates the last match wins, and with
        // no match currentIndex stays at its default 0, so the first image opens.
        for (int i = 0; i < imagePaths.size(); i++) {
            if (tag.equals(imagePaths.get(i))) {
                currentIndex = i;
            }
        }
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        if (currentIndex >= 0 && currentIndex < imagePaths.size()) {
            // The counter is 1-based: index 2 of 5 images shows "3/5".
            indexText.setText((currentIndex + 1) + "/" + imageCount);
            viewPager.setCurrentItem(currentIndex);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Also updated while dragging, so the counter follows the position the pager reports
        // during the scroll.
        indexText.setText((position + 1) + "/" + imageCount);
    }

    @Override
    public void onPageSelected(int position) {
        indexText.setText((position + 1) + "/" + imageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
