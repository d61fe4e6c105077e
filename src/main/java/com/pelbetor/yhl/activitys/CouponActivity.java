/*
 * Hosts three coupon pages (not used, used, expired) in a NoScrollViewPager that the three tab
 * labels switch. Each tab tap sets the page, recolours the labels red or grey and animates an
 * underline indicator to the tapped label's position and width. Only the first page has this
 * activity as its listener, and a coupon picked there comes back through onCouponClick. That
 * method returns the coupon to the caller as a result and closes the screen. The right toolbar
 * button opens the coupon explanation screen.
 */
package com.pelbetor.yhl.activitys;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.FragmentTabAdapter;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.CouponBean;
import com.pelbetor.yhl.fragment.CouponEndFragment;
import com.pelbetor.yhl.fragment.CouponFragment;
import com.pelbetor.yhl.fragment.CouponPassFragment;
import com.pelbetor.yhl.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseUI implements View.OnClickListener, CouponFragment.OnCouponClickListener {

    /**
     * Tab order 0, 1, 2 (tabNot, tabEnd, tabPass) matches the fragment order in initListener and
     * the positions passed to updateTabColor.
     */
    private TextView tabNot;

    private TextView tabEnd;

    private TextView tabPass;

    private NoScrollViewPager viewPager;

    /**
     * Underline moved and resized under the selected tab by createIndicatorAnimator.
     */
    private View indicator;

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        TextView tvMiddle = (TextView) findView(R.id.tv_middle);
        tvMiddle.setText("我的优惠券");

        ImageButton rightButton = (ImageButton) findView(R.id.ib_right);
        rightButton.setImageResource(R.mipmap.coupon_state);
        rightButton.setOnClickListener(this);

        tabNot = (TextView) findView(R.id.tv_coupon_not);
        tabEnd = (TextView) findView(R.id.tv_coupon_end);
        tabPass = (TextView) findView(R.id.tv_coupon_pass);
        tabNot.setOnClickListener(this);
        tabEnd.setOnClickListener(this);
        tabPass.setOnClickListener(this);

        viewPager = (NoScrollViewPager) findView(R.id.view_pager);

        indicator = findView(R.id.indicator);
    }

    @Override
    protected void initListener() {
        List<Fragment> fragments = new ArrayList<>();
        // Only this page gets a click listener, so only unused coupons can be handed back to the
        // caller.
        CouponFragment couponFragment = CouponFragment.newInstance();
        couponFragment.setListener(this);
        fragments.add(couponFragment);
        fragments.add(CouponEndFragment.newInstance());
        fragments.add(CouponPassFragment.newInstance());
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Page 0 is shown first without touching label colours or the indicator, so their starting
        // look comes from the layout.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
            case R.id.ib_right://优惠券说明
                openActivity(CouponStateActivity.class);
                break;
            case R.id.tv_coupon_not://未使用
                // Each tab uses one index for the page, the label colour and the indicator target,
                // and the three must stay in step.
                viewPager.setCurrentItem(0);
                updateTabColor(0);
                createIndicatorAnimator(tabNot).start();
                break;
            case R.id.tv_coupon_end://已使用
                viewPager.setCurrentItem(1);
                updateTabColor(1);
                createIndicatorAnimator(tabEnd).start();
                break;
            case R.id.tv_coupon_pass://已过期
                viewPager.setCurrentItem(2);
                updateTabColor(2);
                createIndicatorAnimator(tabPass).start();
                break;
        }
    }

    /**
     * Red for the label at position, grey for the others; a position outside 0 to 2 turns all
     * three grey.
     */
    private void updateTabColor(int position) {
        tabNot.setTextColor(position == 0 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey) );
        tabEnd.setTextColor(position == 1 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey) );
        tabPass.setTextColor(position == 2 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey) );
    }

    /**
     * Returns an animation that has not been started. It slides indicator from its current x to
     * the target label's x and changes its width from the current layout width to the label's
     * measured width, both on one fast-out-slow-in curve. For example, from x 0 and width 120 to a
     * label at x 240 that measures 100 wide, it moves 240 while narrowing by 20.
     */
    private AnimatorSet createIndicatorAnimator(TextView target) {
        //位移
        ObjectAnimator moveAni = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), target.getX());
        //拉伸
        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        ValueAnimator widthAni = ValueAnimator.ofInt(params.width, target.getMeasuredWidth());
        widthAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The shared params object is changed in place each frame, and setLayoutParams is
                // what makes the view lay out again with the new width.
                params.width = (int) valueAnimator.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new FastOutSlowInInterpolator());
        // Running both together makes the move and the resize finish at the same moment.
        set.playTogether(moveAni, widthAni);
        return set;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void onCouponClick(CouponBean.DataBean.ListBean couponBean) {
        Intent intent = new Intent();
        // putExtra accepts the coupon only through its Serializable or Parcelable overload, so the
        // bean type must stay one of those.
        intent.putExtra("couponBean", couponBean);
        // A caller that started this screen for a result reads the coupon under the key
        // "couponBean".
        setResult(RESULT_OK, intent);
        finish();
    }
}
