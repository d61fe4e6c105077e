/*
 * Goods listing screen whose non-swiping pager holds two pages: a data list page and a filter
 * page. The moods and price tabs each toggle between two sort codes (1/2 and 3/4) and pass the
 * code to the list page, while the filter tab switches to the filter page. A choice made there
 * comes back through onScreenSelected, which returns to the list and applies it. Each tab change
 * recolours the three labels and slides a shared indicator under the chosen one, and any filter
 * from the launching intent is applied once after the first layout.
 */
package com.pelbetor.yhl.activitys;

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
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.fragment.ScreenFragment;
import com.pelbetor.yhl.fragment.SecondDataFragment;
import com.pelbetor.yhl.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SecondActivity extends BaseUI implements View.OnClickListener, ScreenFragment.OnScreenSelectListener {

    private NoScrollViewPager viewPager;
    private TextView moodsRankView, priceRankView, screenView;
    private View indicator;
    private SecondDataFragment dataFragment;
    /**
     * Current sort code. Starting at 1, the first moods tap sends 2, and a first price tap sends 3
     * because any value other than 3 becomes 3.
     */
    private int rankType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        viewPager = (NoScrollViewPager) findView(R.id.view_pager);
        moodsRankView = (TextView) findView(R.id.tv_moods_rank);
        priceRankView = (TextView) findView(R.id.tv_price_rank);
        screenView = (TextView) findView(R.id.tv_screen);
        indicator = findView(R.id.indicator);
        moodsRankView.setOnClickListener(this);
        priceRankView.setOnClickListener(this);
        screenView.setOnClickListener(this);
        findView(R.id.lin_search).setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        List<Fragment> fragments = new ArrayList<>();
        dataFragment = new SecondDataFragment();
        fragments.add(dataFragment);
        ScreenFragment screenFragment = new ScreenFragment();
        screenFragment.setOnScreenSelectListener(this);
        fragments.add(screenFragment);
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));
        // fromType selects the first filter: 0 by genre, 1 by category, 2 by category and brands. Any
        // other value applies no filter.
        int fromType = getIntent().getIntExtra("fromType", -1);
        // The first query is sent after the first layout, when the pager has made the list page
        // whose views show its answer.
        viewPager.post(() -> {
        switch (fromType) {
            case 0:
                dataFragment.filterByGenre(getIntent().getIntExtra("genre", -1));
                break;
            case 1:
                dataFragment.filterByCategory(getIntent().getIntExtra("catrgoryId", -1));
                break;
            case 2:
                // Case 2 reads a category id together with a list of brand ids.
                dataFragment.filterByCategory(getIntent().getIntExtra("categoryId", -1),
                        getIntent().getIntegerArrayListExtra("brandIds"));
                break;
        }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.lin_search:
                openActivity(SearchGoodsActivity.class);
                break;
            case R.id.tv_moods_rank:
                // Toggles between 1 and 2. Coming from a price code (3 or 4), it lands on 1.
                rankType = rankType == 1 ? 2 : 1;
                dataFragment.setSortType(rankType);
                viewPager.setCurrentItem(0);
                // The index picks a label in updateTabColors (0 moods, 1 price, 2 filter), not a
                // pager page.
                updateTabColors(0);
                createIndicatorAnimator(moodsRankView).start();
                break;
            case R.id.tv_price_rank:
                // Toggles between 3 and 4. Coming from a moods code, it lands on 3.
                rankType = rankType == 3 ? 4 : 3;
                dataFragment.setSortType(rankType);
                viewPager.setCurrentItem(0);
                updateTabColors(1);
                createIndicatorAnimator(priceRankView).start();
                break;
            case R.id.tv_screen:
                // The filter page sets no sort code, so rankType keeps its last value for the next
                // rank tap.
                viewPager.setCurrentItem(1);
                updateTabColors(2);
                createIndicatorAnimator(screenView).start();
                break;
        }
    }

    private AnimatorSet createIndicatorAnimator(TextView targetView) {
        // Moves from the indicator's current X to the label's X, so both views need real positions
        // from a finished layout.
        ObjectAnimator translateX = ObjectAnimator.ofFloat(indicator, "X",
                indicator.getX(), targetView.getX());

        // 宽度动画
        ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
        // Width runs from the indicator's current layout width to the label's measured width. Each
        // frame writes it back through setLayoutParams so that the view is laid out again.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(layoutParams.width,
                targetView.getMeasuredWidth());
        widthAnimator.addUpdateListener(animation -> {
            layoutParams.width = (int) animation.getAnimatedValue();
            indicator.setLayoutParams(layoutParams);
        });

        // 组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        // Both animators share one interpolator, so the indicator moves and resizes in step.
        animatorSet.playTogether(translateX, widthAnimator);
        return animatorSet;
    }

    private void updateTabColors(int selectedIndex) {
        // Exactly one label turns red, the one whose index matches. The other two get the normal
        // text colour.
        moodsRankView.setTextColor(selectedIndex == 0 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_color));
        priceRankView.setTextColor(selectedIndex == 1 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_color));
        screenView.setTextColor(selectedIndex == 2 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_color));
    }

    @Override
    public void onScreenSelected(int categoryId, List<Integer> brandIds) {
        // Does nothing until initListener has created the list page.
        if (dataFragment != null) {
            viewPager.setCurrentItem(0);
            updateTabColors(0);
            // A filter choice moves the indicator back to the moods label, but rankType stays as
            // it was.
            createIndicatorAnimator(moodsRankView).start();
            dataFragment.filterByCategory(categoryId, brandIds);
        }
    }
}
