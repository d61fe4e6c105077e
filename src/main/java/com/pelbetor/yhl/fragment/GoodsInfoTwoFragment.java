/*
 * Shows the goods' picture-and-text detail. initData chooses the seckill or normal detail request
 * from the host intent's fromType, spuId and id. onGoodsInfoLoaded then shows a single url in a
 * WebView or several urls in a vertical image list. The banner and cart callbacks do nothing here.
 */
package com.pelbetor.yhl.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.ImageIndexAdapter;
import com.pelbetor.yhl.api.ShopApiImpl;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.BannerBean;
import com.pelbetor.yhl.bean.GoodsInfoBean;
import com.pelbetor.yhl.callback.GoodsInfoCallback;
import com.pelbetor.yhl.presenter.ShopPresenter;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;

import java.util.Arrays;
import java.util.List;

public class GoodsInfoTwoFragment extends BaseFM implements GoodsInfoCallback {

    private RecyclerView imageList;
    private WebView detailWebView;

    public static GoodsInfoTwoFragment newInstance() {
        Bundle args = new Bundle();

        GoodsInfoTwoFragment fragment = new GoodsInfoTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        detailWebView = (WebView) findView(v, R.id.webView);
        imageList = (RecyclerView) findView(v, R.id.rv_image);
    }

    @Override
    protected void initData() {
        // The presenter is local because this fragment sends only this one request.
        ShopPresenter presenter = new ShopPresenter(getContext(), this, new ShopApiImpl());
        String fromType = getActivity().getIntent().getStringExtra("fromType");
        if ("MIAO_SHA".equals(fromType)) {
            // Seckill detail needs the spu id and the activity id. Missing extras fall back to -1.
            presenter.loadSeckillGoodsDetail(getActivity().getIntent().getIntExtra("spuId", -1), getActivity().getIntent().getIntExtra("id", -1));
        } else {
            presenter.loadGoodsDetail(getActivity().getIntent().getIntExtra("id", -1));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_info_two;
    }


    @Override
    public void onError(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void onGoodsInfoLoaded(GoodsInfoBean.DataBean data) {
        //商品信息
        GoodsInfoBean.DataBean.GoodsSpuBean item = data.getGoodsSpu();

        //图文详情
        if (!StringUtils.isEmpty(item.getImages())) {
            // getImages is a comma-separated url list. For example, "a.jpg" goes to the WebView,
            // while "a.jpg,b.jpg" becomes two list rows.
            List<String> imageUrls = Arrays.asList(item.getImages().split(","));
            if (imageUrls.size() == 1) {
                // Scripts off and zoom off; single-column layout with a wide viewport and overview
                // mode fits the page to the screen width.
                detailWebView.getSettings().setJavaScriptEnabled(false);
                detailWebView.getSettings().setSupportZoom(false);//关闭webview中缩放按钮
                detailWebView.getSettings().setBuiltInZoomControls(false);//设置不能缩放
                detailWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                detailWebView.getSettings().setLoadWithOverviewMode(true);
                detailWebView.getSettings().setUseWideViewPort(true);
                detailWebView.loadUrl(item.getImages());
            } else {
                // Nested scrolling is off so the list does not scroll on its own inside its
                // parent.
                imageList.setNestedScrollingEnabled(false);
                imageList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

                // Each url becomes one row using the item_image layout.
                ImageIndexAdapter imageAdapter = new ImageIndexAdapter(R.layout.item_image, imageUrls);
                imageList.setAdapter(imageAdapter);
            }
        }
    }

    @Override
    public void onGoodsBannerLoaded(List<BannerBean.DataBean.ListBean> bannerList, List<String> imageList) {

    }

    @Override
    public void onAddedToCart() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy so it does not outlive the fragment.
        detailWebView.destroy();
    }
}
