/*
 * Guide screen shown on first load: a carousel of three fixed local images under a transparent,
 * translucent status bar. It implements the home data callbacks, but only the error callback acts,
 * by showing the message.
 */
package com.pelbetor.yhl.activitys;

import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.GuidePagerAdapter;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.BannerBean;
import com.pelbetor.yhl.bean.FirstShoppingBean;
import com.pelbetor.yhl.callback.HomeCallback;
import com.pelbetor.yhl.util.DensityUtil;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.carousel.CarouselViewPager;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseUI implements HomeCallback {

    private CarouselViewPager carouselPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        DensityUtil.setStatusBarColor(this, Color.parseColor("#00000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 半透明状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        carouselPager = (CarouselViewPager) findView(R.id.viewpager);
    }

    @Override
    protected void initListener() {
        // List order is page order, so the first image added becomes page 0.
        List<Integer> banners = new ArrayList<>();
        banners.add(R.mipmap.splash_one);
        banners.add(R.mipmap.splash_two);
        banners.add(R.mipmap.splash_there);
        GuidePagerAdapter adapter = new GuidePagerAdapter(this, banners);
        carouselPager.setAdapter(adapter);
    }

    /**
     * Left empty, since this screen shows only local images and creates no presenter.
     */
    @Override
    public void onHomeDataLoaded(List<BannerBean.DataBean.ListBean> banners, List<String> bannerUrls) {
    }

    @Override
    public void onHomeError(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onFirstShoppingLoaded(FirstShoppingBean.DataBean data) {

    }
}
