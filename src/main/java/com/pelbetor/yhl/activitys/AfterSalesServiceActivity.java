/*
 * Hosts two after-sales fragments in a NoScrollViewPager, changed in this code only by tapping the
 * left or right tab text. Each tap does three things together: it sets the pager page, recolours
 * both tabs and starts an animation that slides and resizes an indicator view to sit under the
 * tapped tab. A result of RESULT_OK from a started activity replays a right-tab tap, so all three
 * change at once.
 */
package com.pelbetor.yhl.activitys;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.FragmentTabAdapter;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.fragment.AfterSalesServiceFragment;
import com.pelbetor.yhl.fragment.AfterSalesServiceRecondFragment;
import com.pelbetor.yhl.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class AfterSalesServiceActivity extends BaseUI implements View.OnClickListener {
    private TextView tvLeft, tvRight;
    /**
     * Underline view whose X and layout width are animated to follow the selected tab.
     */
    private View indicator;
    private NoScrollViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sales_service;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        ((TextView) findView(R.id.tv_middle)).setText("\u552e\u540e\u670d\u52a1");

        tvLeft = (TextView) findView(R.id.tv_left);
        tvRight = (TextView) findView(R.id.tv_right);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        viewPager = (NoScrollViewPager) findView(R.id.view_pager);
        indicator = findView(R.id.indicator);
    }

    @Override
    protected void initData() {
        List<Fragment> list = new ArrayList<>();
        list.add(new AfterSalesServiceFragment());
        list.add(new AfterSalesServiceRecondFragment());
        // Fragment order fixes the page indexes: 0 is the first fragment and 1 the record
        // fragment, matching the indexes onClick and updateTabColors use.
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), list));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_left:
                viewPager.setCurrentItem(0);
                updateTabColors(0);
                createIndicatorAnimation(tvLeft).start();
                break;
            case R.id.tv_right:
                viewPager.setCurrentItem(1);
                updateTabColors(1);
                createIndicatorAnimation(tvRight).start();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回成功时切换到右侧的记录页
        if (resultCode == RESULT_OK) {
            // Going through onClick rather than only setCurrentItem keeps the tab colours and
            // indicator in step with the page.
            onClick(tvRight);
        }
    }

    /**
     * Builds but does not start an AnimatorSet that moves the indicator from its current X to the
     * tab's X while its layout width tweens from the current layout-params width to the tab's
     * measured width. Both animators play together under one interpolator. Example: an indicator
     * at x 0 and width 120, moving under a tab at x 360 measured 140 wide, slides to 360 and grows
     * to 140.
     */
    private AnimatorSet createIndicatorAnimation(TextView tv) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(indicator, "X",
                new float[]{indicator.getX(), tv.getX()});
        final ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
        ValueAnimator widthAnimator = ValueAnimator.ofInt(layoutParams.width, tv.getMeasuredWidth());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Changing the width field alone would not relayout the view; setLayoutParams
                // applies each animated width.
                layoutParams.width = (Integer) valueAnimator.getAnimatedValue();
                indicator.setLayoutParams(layoutParams);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new FastOutSlowInInterpolator());
        set.playTogether(animator, widthAnimator);
        return set;
    }

    /**
     * Index 0 highlights the left tab and 1 the right; the other tab is greyed, and any other
     * value greys both.
     */
    private void updateTabColors(int index) {
        tvLeft.setTextColor(index == 0 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey));
        tvRight.setTextColor(index == 1 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey));
    }

}
