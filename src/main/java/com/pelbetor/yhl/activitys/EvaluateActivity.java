/*
 * Shows two review pages (not yet reviewed, reviewed) in a NoScrollViewPager, switched by two tab
 * labels with colour changes and a sliding underline indicator. Callers open it through start with
 * a page index. readJumpPosition runs before super.onCreate, so jumpPosition is already set if
 * BaseUI builds the views and calls initListener during its own onCreate. When the index is 1,
 * initListener opens page 1, recolours the tabs and animates the indicator a moment later.
 */
package com.pelbetor.yhl.activitys;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.FragmentTabAdapter;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.fragment.EvaluateEndFragment;
import com.pelbetor.yhl.fragment.EvaluateNotFragment;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends BaseUI implements View.OnClickListener {

    /**
     * Intent extra key holding the page index to open.
     */
    private static final String PARAM_JUMP_POSITION = "extra_jump_position";

    private TextView tabNot;//未评价按钮

    private TextView tabEnd;//已评价按钮

    private NoScrollViewPager viewPager;

    private View indicator;

    /**
     * Page to show first: 0 for not yet reviewed, 1 for reviewed.
     */
    private int jumpPosition;

    /**
     * For example, start(act, 1) opens the screen on the reviewed page with that tab highlighted.
     */
    public static void start(Activity act, int position) {
        Intent intent = new Intent(act, EvaluateActivity.class);
        intent.putExtra(PARAM_JUMP_POSITION, position);
        act.startActivity(intent);
    }

    private void readJumpPosition(Bundle savedInstanceState) {
        // Saved state, when present, only decides whether to go on; the index itself is always
        // read from the launching intent, with 0 as the default.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (bundle != null) {
            jumpPosition = getIntent().getIntExtra(PARAM_JUMP_POSITION, 0);
        } else {
            // With no saved state and no intent extras, the screen shows an error toast and
            // closes.
            ToastUtils.show(this, "数据出现异常");
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        readJumpPosition(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // 点击事件
        findView(R.id.ib_back).setOnClickListener(this);
        // 标题
        TextView tvMiddle = (TextView) findView(R.id.tv_middle);
        tvMiddle.setText("我的评价");

        tabNot = (TextView) findView(R.id.tv_evaluate_not);
        tabEnd = (TextView) findView(R.id.tv_evaluate_end);
        tabNot.setOnClickListener(this);
        tabEnd.setOnClickListener(this);

        viewPager = (NoScrollViewPager) findView(R.id.view_pager);

        indicator = findView(R.id.indicator);

    }

    @Override
    protected void initListener() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new EvaluateNotFragment());
        fragments.add(new EvaluateEndFragment());
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Only the page is set here; for index 0 the tab colours and indicator keep their layout
        // defaults.
        viewPager.setCurrentItem(jumpPosition);
        if (jumpPosition == 1) {
            updateTabColor(1);
            // The indicator animation is posted 17 ms later so it runs after the current message
            // instead of before the first layout pass. Before layout, tabEnd's x and measured
            // width may still be zero.
            new Handler().postDelayed(this::animateIndicatorToEnd, 17);
        }
    }

    private void animateIndicatorToEnd() {
        createIndicatorAnimator(tabEnd).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
            case R.id.tv_evaluate_not://未评价
                viewPager.setCurrentItem(0);
                updateTabColor(0);
                createIndicatorAnimator(tabNot).start();
                break;
            case R.id.tv_evaluate_end://已评价
                viewPager.setCurrentItem(1);
                updateTabColor(1);
                createIndicatorAnimator(tabEnd).start();
                break;
        }
    }

    /**
     * Same builder as in CouponActivity: it moves indicator to the target label's x and resizes it
     * to the label's measured width together, and the caller must start the returned set.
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
                params.width = (int) valueAnimator.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new FastOutSlowInInterpolator());
        set.playTogether(moveAni, widthAni);
        return set;
    }

    /**
     * Red for the label at position, grey for the other.
     */
    private void updateTabColor(int position) {
        tabNot.setTextColor(position == 0 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey));
        tabEnd.setTextColor(position == 1 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }
}
