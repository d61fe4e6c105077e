/*
 * Drives a product detail screen: four fragments sit in a pager whose page this code sets only
 * from the four header tabs, and a bottom bar offers support chat, cart, add to cart and buy. The
 * first fragment is given this activity as its scroll listener, and onScrollChange turns the
 * vertical offset into the opacity of the title bar and tab strip, so the tabs appear only after
 * scrolling down. Add and buy go to login when the user is logged out; otherwise they ask the
 * first fragment for its spec dialog. On start the user info is loaded once to fill the cart badge
 * through onUserInfoLoaded.
 */
package com.pelbetor.yhl.activitys;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.FragmentTabAdapter;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.UserInfo;
import com.pelbetor.yhl.fragment.GoodsInfoFourFragment;
import com.pelbetor.yhl.fragment.GoodsInfoOneFragment;
import com.pelbetor.yhl.fragment.GoodsInfoThereFragment;
import com.pelbetor.yhl.fragment.GoodsInfoTwoFragment;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.callback.UserInfoCallback;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * View.OnScrollChangeListener belongs to API 23, and this annotation turns off lint's NewApi check
 * for the whole class.
 */
@SuppressLint("NewApi")
public class GoodsInfoActivity extends BaseUI implements View.OnClickListener, View.OnScrollChangeListener,
        UserInfoCallback, GoodsInfoOneFragment.ScrollChangeListener {

    private RelativeLayout titleLayout;
    private LinearLayout middleLayout;
    private NoScrollViewPager viewPager;
    /**
     * Bar under the selected tab; createIndicatorAnimator moves and resizes it to match the tapped
     * tab.
     */
    private View indicator;
    private TextView middleOneText, middleTwoText, middleThereText, middleFourText;

    private GoodsInfoTwoFragment twoFragment;
    /**
     * Kept as a field because add, buy and the scroll wiring all talk to this page directly.
     */
    private GoodsInfoOneFragment oneFragment;
    /**
     * hintOutText and btnOutText are shown, and buyLayout hidden, only by showOutOfStock.
     */
    private TextView hintOutText;
    private TextView btnOutText;
    private LinearLayout buyLayout;
    /**
     * Cart badge, filled by onUserInfoLoaded.
     */
    private TextView cartCountText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_info;
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) findView(R.id.ib_back);
        titleLayout = (RelativeLayout) findView(R.id.rel_title);
        middleLayout = (LinearLayout) findView(R.id.lin_middle);
        viewPager = (NoScrollViewPager) findView(R.id.view_pager);

        indicator = findView(R.id.indicator);
        middleOneText = (TextView) findView(R.id.tv_middle_one);
        middleTwoText = (TextView) findView(R.id.tv_middle_two);
        middleThereText = (TextView) findView(R.id.tv_middle_there);
        middleFourText = (TextView) findView(R.id.tv_middle_four);
        hintOutText = (TextView) findView(R.id.tv_hint_out);
        btnOutText = (TextView) findView(R.id.tv_btn_out);
        buyLayout = (LinearLayout) findView(R.id.lin_buy);

        // All taps land in onClick, which switches on the view id.
        middleOneText.setOnClickListener(this);
        middleTwoText.setOnClickListener(this);
        middleThereText.setOnClickListener(this);
        middleFourText.setOnClickListener(this);
        findView(R.id.tv_server).setOnClickListener(this); // 在线客服
        cartCountText = (TextView) findView(R.id.tvShopCartCount);
        findView(R.id.tv_add).setOnClickListener(this);  // 加入购物车
        findView(R.id.tv_buy).setOnClickListener(this); // 立即购买
        findView(R.id.rel_cart).setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        List<Fragment> list = new ArrayList<>();
        oneFragment = GoodsInfoOneFragment.newInstance();
        // Registered before the adapter is set, so the first page's scroll events can reach this
        // activity.
        oneFragment.setScrollListener(this);
        list.add(oneFragment);
        twoFragment = GoodsInfoTwoFragment.newInstance();
        list.add(twoFragment);
        list.add(GoodsInfoThereFragment.newInstance());
        list.add(GoodsInfoFourFragment.newInstance());
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), list));
        // A limit of 4 keeps every one of the four pages alive, so oneFragment still exists for
        // showSpecDialog while another tab is showing.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        // The activity is both the view and the callback; the result arrives in onUserInfoLoaded
        // or onError.
        new MultiViewPresenter(this, new ShopRemoteSource(), this).loadUserInfo(UserPrefs.getInstance().getUserId());
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Three bands: at or above the top the header is fully transparent and the tab strip gone;
        // within the first 200 px it fades in; past 200 it is opaque white with the tabs shown.
        if (scrollY <= 0) {
            backButton.setImageResource(R.mipmap.info_back);
            titleLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            middleLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            middleLayout.setVisibility(View.GONE);
        } else if (scrollY > 0 && scrollY <= 200) {
            // Alpha grows linearly: scrollY 100 gives scale 0.5 and alpha 127.5, cast to 127;
            // scrollY 200 gives 255. Visibility is left as it was, so the tab strip stays visible
            // while scrolling back up through this band and stays gone while scrolling down into
            // it.
            double scale = (double) scrollY / 200;
            double alpha = (255 * scale);
            titleLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            backButton.setImageResource(R.mipmap.info_back);
            middleLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            // 滚动到一定距离后，标题栏背景为不透明白色
            titleLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            middleLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            // The back icon changes only once the bar is opaque.
            backButton.setImageResource(R.mipmap.white_bg_back);
            middleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_middle_one:
                viewPager.setCurrentItem(0);
                updateTabColors(0);
                // Each tab click runs the same three steps: show the page, recolour the tabs, then
                // slide the indicator under the tapped label.
                createIndicatorAnimator(middleOneText).start();
                break;
            case R.id.tv_middle_two:
                viewPager.setCurrentItem(1);
                updateTabColors(1);
                createIndicatorAnimator(middleTwoText).start();
                break;
            case R.id.tv_middle_there:
                viewPager.setCurrentItem(2);
                updateTabColors(2);
                createIndicatorAnimator(middleThereText).start();
                break;
            case R.id.tv_middle_four:
                viewPager.setCurrentItem(3);
                updateTabColors(3);
                createIndicatorAnimator(middleFourText).start();
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_add://加入购物车
                // Add, buy and cart all check login first; a logged-out tap opens LoginActivity
                // and nothing else.
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    // Add passes 1 and buy passes 2 to the same dialog call on the first page.
                    oneFragment.showSpecDialog(1);
                }
                break;
            case R.id.tv_buy://购买
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    oneFragment.showSpecDialog(2);
                }
                break;
            case R.id.tv_server:
                // Opens the in-app web page with the chat address passed under the "loadurl" key.
                Bundle bundle = new Bundle();
                bundle.putString("loadurl", "http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID");
                this.openActivityWithBundle(WebLoadActivity.class, bundle);
                break;
            case R.id.rel_cart://购物车
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    openActivity(LoginActivity.class);
                } else {
                    this.openActivity(GoodsCartActivity.class);
                }
                break;
        }
    }

    /**
     * Builds, but does not start, an animator set that moves the indicator's X from where it is
     * now to the tab's X and its width from the current layout width to the tab's measured width,
     * both on one FastOutSlowIn curve. Because it starts from live values, a tap mid-animation
     * begins from the indicator's current spot.
     */
    private AnimatorSet createIndicatorAnimator(TextView tab) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(indicator, "X",
                indicator.getX(), tab.getX());
        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        ValueAnimator va = ValueAnimator.ofInt(params.width, tab.getMeasuredWidth());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Width has no animatable property, so each frame writes the value into the layout
                // params and reassigns them, which requests a new layout pass.
                params.width = (int) animator.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new FastOutSlowInInterpolator());
        set.playTogether(oa, va);
        return set;
    }

    /**
     * Marks the tab at index red and the other three grey; an index outside 0 to 3 leaves all four
     * grey.
     */
    private void updateTabColors(int index) {
        middleOneText.setTextColor(index == 0 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey));
        middleTwoText.setTextColor(index == 1 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey));
        middleThereText.setTextColor(index == 2 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey));
        middleFourText.setTextColor(index == 3 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_grey));
    }

    /**
     * Swaps the buy bar for the out-of-stock hint and button.
     */
    public void showOutOfStock() {
        buyLayout.setVisibility(View.GONE);
        hintOutText.setVisibility(View.VISIBLE);
        btnOutText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        int total = userInfo.getCartTotal();
        // A total of 0 or less hides the badge; the count text is set in both cases.
        cartCountText.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        cartCountText.setText(String.valueOf(total));
    }

    @Override
    public void onError(String message) {

    }
}
