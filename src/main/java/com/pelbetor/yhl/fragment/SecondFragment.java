/*
 * Hosts a tab bar over a two-page pager: page 0 is a SecondDataFragment list and page 1 is a
 * ScreenFragment filter. The two ranking tabs switch sortMode, pass it to the list and show page
 * 0. The screen tab shows page 1. Every tab change recolours the tabs and animates an indicator
 * view to the chosen tab. When the filter reports a choice, this fragment returns to the list and
 * applies the filter to it.
 */
package com.pelbetor.yhl.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.FragmentTabAdapter;
import com.pelbetor.yhl.activitys.SearchGoodsActivity;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SecondFragment extends BaseFM implements View.OnClickListener, ScreenFragment.OnScreenSelectListener {

    private NoScrollViewPager viewPager;
    private TextView moodsRankView;
    private TextView priceRankView;
    private TextView screenView;
    private SecondDataFragment dataFragment;

    /**
     * Slides under the active tab; its X position and width are animated to match that tab.
     */
    private View indicatorView;

    // 1/2: moods ranking toggle, 3/4: price ranking toggle
    private int sortMode = 1;

    @Override
    protected void initView(View rootview) {
        this.viewPager = findView(rootview, R.id.view_pager);
        this.moodsRankView = findView(rootview, R.id.tv_moods_rank);
        this.priceRankView = findView(rootview, R.id.tv_price_rank);
        this.screenView = findView(rootview, R.id.tv_screen);
        this.indicatorView = findView(rootview, R.id.indicator);
        moodsRankView.setOnClickListener(this);
        priceRankView.setOnClickListener(this);
        screenView.setOnClickListener(this);
        findView(rootview, R.id.lin_search).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The order in which fragments are added fixes the page indices: 0 for the data list, 1
        // for the filter.
        List<Fragment> fragments = new ArrayList<>();
        this.dataFragment = new SecondDataFragment();
        dataFragment.setSortType(sortMode);
        fragments.add(dataFragment);
        ScreenFragment screenFragment = new ScreenFragment();
        // The filter reports its choice back through onScreenSelected.
        screenFragment.setOnScreenSelectListener(this);
        fragments.add(screenFragment);
        viewPager.setAdapter(new FragmentTabAdapter(getActivity().getSupportFragmentManager(), fragments));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_moods_rank:
                // From any other mode this tab starts at 1, and pressing it again toggles between
                // 1 and 2. For example, 3 → 1 → 2 → 1.
                if (sortMode != 1) {
                    sortMode = 1;
                } else {
                    sortMode = 2;
                }
                dataFragment.setSortType(sortMode);
                viewPager.setCurrentItem(0);
                updateTabColors(0);
                createIndicatorAnimator(moodsRankView).start();
                break;
            case R.id.tv_price_rank:
                // 3 toggles to 4; any other mode, including 1, 2 and 4, goes to 3.
                if (sortMode == 3) {
                    sortMode = 4;
                } else {
                    sortMode = 3;
                }
                dataFragment.setSortType(sortMode);
                viewPager.setCurrentItem(0);
                updateTabColors(1);
                createIndicatorAnimator(priceRankView).start();
                break;
            case R.id.tv_screen:
                viewPager.setCurrentItem(1);
                updateTabColors(2);
                createIndicatorAnimator(screenView).start();
                break;
            case R.id.lin_search:
                openActivity(SearchGoodsActivity.class);
                break;
        }
    }

    /**
     * Moves the indicator from its current X to the target's X while resizing its width from the
     * current layout width to the target's measured width. Both run together with one
     * interpolator, and the caller must call start.
     */
    private AnimatorSet createIndicatorAnimator(TextView targetView) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(indicatorView, "X", indicatorView.getX(),
                targetView.getX());
        final ViewGroup.LayoutParams params = indicatorView.getLayoutParams();
        ValueAnimator widthAnimator = ValueAnimator.ofInt(params.width, targetView.getMeasuredWidth());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Width is applied through layout params on each frame so that the view is laid
                // out again at the new size.
                params.width = (int) animation.getAnimatedValue();
                indicatorView.setLayoutParams(params);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(animatorX, widthAnimator);
        return animatorSet;
    }

    /**
     * Index 0 highlights the moods tab, 1 the price tab and 2 the screen tab; the others get the
     * normal text colour.
     */
    private void updateTabColors(int selectIndex) {
        moodsRankView.setTextColor(selectIndex == 0 ? getResources().getColor(R.color.text_red) : getResources().getColor
                (R.color.text_color));
        priceRankView.setTextColor(selectIndex == 1 ? getResources().getColor(R.color.text_red) : getResources().getColor
                (R.color.text_color));
        screenView.setTextColor(selectIndex == 2 ? getResources().getColor(R.color.text_red) : getResources().getColor
                (R.color.text_color));
    }

    @Override
    public void onScreenSelected(int categoryId, List<Integer> brandIds) {
        // Shows the list page and highlights the moods tab whatever sortMode holds; the filter
        // then runs with the list fragment's current sort.
        if (dataFragment != null) {
            viewPager.setCurrentItem(0);
            updateTabColors(0);
            createIndicatorAnimator(moodsRankView).start();
            dataFragment.filterByCategory(categoryId, brandIds);
        }
    }
}
