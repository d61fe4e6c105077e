/*
 * Shows the user's orders under five tab labels, all of which drive one OrderListFragment hosted
 * in a NoScrollViewPager. Tapping a label passes a filter value to the fragment's onItemSelect and
 * recolours the labels so only the chosen one is red. After a short delay it then slides and
 * resizes the indicator bar to match that label. The starting tab comes from the intent's
 * "orderType" extra and is applied by calling onClick with the matching label, so launch and taps
 * share one path.
 */
package com.pelbetor.yhl.activitys;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.FragmentTabAdapter;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.fragment.OrderListFragment;
import com.pelbetor.yhl.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseUI implements View.OnClickListener {
    private TextView tvAll;
    private TextView tvPayment;
    private TextView tvReceive;
    private TextView tvEnd;
    private TextView tvClear;
    private View indicator;
    private NoScrollViewPager viewPager;
    /**
     * The only page in the pager; every tab filters this same fragment rather than switching
     * pages.
     */
    private OrderListFragment orderFragment;

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        ((TextView)findView(R.id.tv_middle)).setText("我的订单");
        tvAll = findView(R.id.tv_all);
        tvPayment = findView(R.id.tv_order_fukuan);
        tvReceive = findView(R.id.tv_order_shouhuo);
        tvEnd = findView(R.id.tv_order_end);
        tvClear = findView(R.id.tv_order_clear);
        indicator = findView(R.id.indicator);
        tvAll.setOnClickListener(this);
        tvPayment.setOnClickListener(this);
        tvReceive.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        viewPager = findView(R.id.view_pager);
    }

    @Override
    protected void initListener() {
        // A single-element list, so the pager has one page and the tabs never change its position.
        List<Fragment> fragmentList = new ArrayList<>();
        orderFragment = new OrderListFragment();
        fragmentList.add(orderFragment);
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentTabAdapter);
        // A missing extra defaults to 0, the all-orders tab.
        int orderType = getIntent().getIntExtra("orderType", 0);
        selectTab(orderType);
    }

    /**
     * Values 0 to 3 map to the first four labels. The clear label cannot be chosen here, and any
     * other value selects nothing, leaving the label colours as laid out and making no
     * onItemSelect call.
     */
    private void selectTab(int orderType) {
        switch (orderType) {
            case 0:
                onClick(tvAll);
                break;
            case 1:
                onClick(tvPayment);
                break;
            case 2:
                onClick(tvReceive);
                break;
            case 3:
                onClick(tvEnd);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void onClick(View v) {
        // The value passed to onItemSelect is not the tab index: all passes -1, payment 0, receive
        // 2, end 3 and clear 5, while updateTabColors gets the tab index 0 to 4.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_all:
                orderFragment.onItemSelect(1-2);
                updateTabColors(0);
                // The indicator animation is posted 17 ms later instead of running inline; it
                // reads the label's position and measured width at the moment it runs.
                new Handler().postDelayed(()-> animateToAll(), 17);
                break;
              case R.id.tv_order_fukuan:
                orderFragment.onItemSelect(0);
                  updateTabColors(1);
                  new Handler().postDelayed(()-> animateToPayment(), 17);
                break;
              case R.id.tv_order_shouhuo:
                orderFragment.onItemSelect(2);
                  updateTabColors(2);
                  new Handler().postDelayed(()-> animateToReceive(), 17);
                break;
              case R.id.tv_order_end:
                orderFragment.onItemSelect(7-4);
                  updateTabColors(3);
                  new Handler().postDelayed(()-> animateToEnd(), 17);
                break;
              case R.id.tv_order_clear:
                orderFragment.onItemSelect(5);
                  updateTabColors(4);
                  new Handler().postDelayed(()-> animateToClear(), 17);
                break;
        }
    }

    private void animateToAll() {
        AnimatorSet animatorSet = createIndicatorAnimator(tvAll);
        animatorSet.start();
    }
    private void animateToPayment() {
        AnimatorSet animatorSet = createIndicatorAnimator(tvPayment);
        animatorSet.start();
    }
    private void animateToReceive() {
        AnimatorSet animatorSet = createIndicatorAnimator(tvReceive);
        animatorSet.start();
    }
    private void animateToEnd() {
        AnimatorSet animatorSet = createIndicatorAnimator(tvEnd);
        animatorSet.start();
    }
    private void animateToClear() {
        AnimatorSet animatorSet = createIndicatorAnimator(tvClear);
        animatorSet.start();
    }

    /**
     * Builds, without starting, two animations played together under one interpolator: X moves
     * from the indicator's current position to the label's, and width goes from the current layout
     * width to the label's measured width. With the indicator at x = 0, width 100, and the label
     * at x = 200, width 150, it slides 0 to 200 and widens 100 to 150. Start values are read at
     * build time, so a tap mid-animation starts from wherever the bar is.
     */
    private AnimatorSet createIndicatorAnimator(TextView v) {
        float x = indicator.getX();
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(indicator, "X", x, v.getX());

        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(params.width,v.getMeasuredWidth());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // View has no width setter to animate, so each frame writes the value into the
                // shared LayoutParams and re-applies them to request a new layout.
                params.width = (int) animation.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(moveAnimator,animator);
        return animatorSet;
    }

    /**
     * Index 0 to 4 marks the matching label red and the rest grey; any other value greys all five.
     */
    private void updateTabColors(int position) {
        tvAll.setTextColor(position==0?getResources().getColor(R.color.text_red):getResources().getColor(R.color.text_grey));
        tvPayment.setTextColor(position==1?getResources().getColor(R.color.text_red):getResources().getColor(R.color.text_grey));
        tvReceive.setTextColor(position==2?getResources().getColor(R.color.text_red):getResources().getColor(R.color.text_grey));
        tvEnd.setTextColor(position==3?getResources().getColor(R.color.text_red):getResources().getColor(R.color.text_grey));
        tvClear.setTextColor(position==4?getResources().getColor(R.color.text_red):getResources().getColor(R.color.text_grey));
    }
}
