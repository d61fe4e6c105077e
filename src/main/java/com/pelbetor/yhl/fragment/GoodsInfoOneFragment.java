/*
 * Fills the main goods detail page. initData reads fromType, spuId and id from the host activity's
 * intent and asks ShopPresenter for either the seckill ("MIAO_SHA") detail or the normal one.
 * onGoodsInfoLoaded then fills name, prices, banner, detail images, countdown and footprint, and
 * keeps the spu in item and its spec and parameter JSON in fields, so the argument, spec and
 * service rows can open dialogs later. The spec dialog answers through onConfirm, which adds to
 * the cart or opens order submission. The banner auto-plays only between onResume and onPause, and
 * scroll changes go to an optional ScrollChangeListener.
 */
package com.pelbetor.yhl.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.ImageCarouselAdapter;
import com.pelbetor.yhl.adapter.ImageIndexAdapter;
import com.pelbetor.yhl.activitys.GoodsInfoActivity;
import com.pelbetor.yhl.activitys.ImageActivity;
import com.pelbetor.yhl.activitys.LoginActivity;
import com.pelbetor.yhl.activitys.OrderSubmitActivity;
import com.pelbetor.yhl.api.ShopApiImpl;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.BannerBean;
import com.pelbetor.yhl.bean.GoodsArgumentBean;
import com.pelbetor.yhl.bean.GoodsInfoBean;
import com.pelbetor.yhl.bean.GoodsSpecBean;
import com.pelbetor.yhl.bean.MineBean;
import com.pelbetor.yhl.callback.GoodsInfoCallback;
import com.pelbetor.yhl.callback.MineInfoCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.presenter.ShopPresenter;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.MiaoshaTimeView;
import com.pelbetor.yhl.views.carousel.CarouselViewPager;
import com.pelbetor.yhl.views.dialog.GoodsArgumentDialog;
import com.pelbetor.yhl.views.dialog.GoodsServerStateDialog;
import com.pelbetor.yhl.views.dialog.GoodsSpecDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class GoodsInfoOneFragment extends BaseFM implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnScrollChangeListener, GoodsInfoCallback, MineInfoCallback, GoodsSpecDialog.OnSpecConfirmListener {

    private CarouselViewPager bannerPager;
    private TextView indicator;
    private TextView nameView;
    private TextView redPrice;
    private TextView greyPrice;
    private TextView activityContent;

    private RecyclerView imageList;
    private WebView detailWebView;
    private RelativeLayout activityLayout;
    private LinearLayout miaoxiLayout;
    private TextView miaoxiTitle;
    private TextView miaoxiHint;

    private GoodsArgumentDialog dialog_argument;
    /**
     * Spu from the last detail load. It stays null until then, so showSpecDialog does nothing
     * before data arrives.
     */
    private GoodsInfoBean.DataBean.GoodsSpuBean item;
    private GoodsSpecDialog dialog_spec;
    private GoodsServerStateDialog dialog_server;

    private MiaoshaTimeView miaoshaTimeView;
    private LinearLayout miaoshaPriceLayout, priceLayout;
    private TextView miaoshaRedPrice, miaoshaPrice;

    private ScrollChangeListener scrollListener;
    /**
     * When this is "MIAO_SHA", the page shows the seckill price layout, requests the seckill
     * detail, records an activity footprint and passes activityGoodId on order submission.
     */
    private String fromType;
    private String specItems;
    private String paraItems;
    /**
     * Built from the first service-row answer in onMineInfoLoaded. Once set, later taps show it
     * without a new request.
     */
    private String serviceText;
    /**
     * Banner urls. The list starts empty, so a banner tap before any load is ignored by the size
     * check in onClick.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Kept as a field because onConfirm and the footprint calls reuse it after the load.
     */
    private ShopPresenter presenter;

    public static GoodsInfoOneFragment newInstance() {
        Bundle args = new Bundle();

        GoodsInfoOneFragment fragment = new GoodsInfoOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        bannerPager = (CarouselViewPager) findView(v, R.id.viewpager);
        indicator = (TextView) findView(v, R.id.tv_indicator);
        nameView = (TextView) findView(v, R.id.tv_name);
        redPrice = (TextView) findView(v, R.id.tv_red_prise);
        greyPrice = (TextView) findView(v, R.id.tv_grey_prise);
        activityContent = (TextView) findView(v, R.id.tv_activity_content);
        imageList = (RecyclerView) findView(v, R.id.rv_image);
        miaoshaTimeView = (MiaoshaTimeView) findView(v, R.id.ms_time);
        miaoshaPriceLayout = (LinearLayout) findView(v, R.id.lin_miaosha_price);
        priceLayout = (LinearLayout) findView(v, R.id.lin_price);
        miaoshaRedPrice = (TextView) findView(v, R.id.tv_miaosha_red_prise);
        miaoshaPrice = (TextView) findView(v, R.id.tv_miaosha_prise);
        // The strike-through flag is ORed in so the paint's existing flags survive. Both
        // original-price views draw crossed out.
        miaoshaPrice.getPaint().setFlags(miaoshaPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
        greyPrice.getPaint().setFlags(greyPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        detailWebView = (WebView) findView(v, R.id.webView);
        activityLayout = (RelativeLayout) findView(v, R.id.rel_activity);
        miaoxiLayout = (LinearLayout) findView(v, R.id.lin_miaoxi);
        miaoxiTitle = (TextView) findView(v, R.id.tv_mianxi);
        miaoxiHint = (TextView) findView(v, R.id.tv_miaoxi_hint);

        // View.setOnScrollChangeListener exists from API 23 on. The class-level NewApi suppression
        // covers this call.
        findView(v, R.id.scrollView).setOnScrollChangeListener(this);

        // The three rows all route to onClick, which tells them apart by view id.
        findView(v, R.id.rel_argument).setOnClickListener(this);
        findView(v, R.id.rel_spec).setOnClickListener(this);
        findView(v, R.id.rel_server).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new ShopPresenter(getContext(), this, new ShopApiImpl());

        // Intent extras from the host activity. Missing int extras fall back to -1.
        fromType = getActivity().getIntent().getStringExtra("fromType");
        if ("MIAO_SHA".equals(fromType)) {
            miaoshaPriceLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
            // The seckill request needs both the spu id and the activity id. The price layouts are
            // swapped before any data arrives.
            presenter.loadSeckillGoodsDetail(getActivity().getIntent().getIntExtra("spuId", -1), getActivity().getIntent().getIntExtra("id", -1));
        } else {
            presenter.loadGoodsDetail(getActivity().getIntent().getIntExtra("id", -1));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_info_one;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void onGoodsInfoLoaded(GoodsInfoBean.DataBean data) {
        // Answers arriving after the fragment is no longer active are dropped, because the code
        // below touches views and getActivity().
        if (!isFragmentActive()) {
            return;
        }
        //商品信息
        item = data.getGoodsSpu();
        if (item != null) {
            // The caption is set first so the name still shows if the spec parse below fails.
            nameView.setText(item.getCaption());
            try {
                // Parses specItems as JSON groups and appends every checked option name after a
                // tab. For example, checked options "Red" and "L" give "Caption\tRed\tL". Bad
                // JSON, or a null list from empty input, ends in the catch and leaves the plain
                // caption.
                List<GoodsSpecBean> specList = new Gson().fromJson(item.getSpecItems(), new TypeToken<List<GoodsSpecBean>>() {
                }.getType());
                String choice = "";
                for (GoodsSpecBean model : specList) {
                    for (GoodsSpecBean.OptionsBean bean : model.getOptions()) {
                        if (bean.getCheck())
                            choice += "\t" + bean.getSpecName();
                    }
                }
                nameView.setText(item.getCaption() + choice);
            } catch (Exception e) {
            }
            // The red price uses minAmount when present, otherwise maxAmount. The struck grey
            // price shows maxAmount only when minAmount exists: min "59", max "99" gives ¥59 over
            // a crossed ¥99, while an empty min gives ¥99 and hides the grey price.
            redPrice.setText(StringUtils.isEmpty(item.getMinAmount()) ? "¥" + item.getMaxAmount() : "¥" + item.getMinAmount());
            greyPrice.setVisibility(StringUtils.isEmpty(item.getMinAmount()) ? View.GONE : View.VISIBLE);
            greyPrice.setText("¥" + item.getMaxAmount());
            // The seckill prices are always set but are visible only when initData showed the
            // seckill layout.
            miaoshaRedPrice.setText("¥" + item.getMinAmount());
            miaoshaPrice.setText("¥" + item.getMaxAmount());
            activityContent.setText(item.getDiscountsString());
            activityLayout.setVisibility(StringUtils.isEmpty(item.getDiscountsString()) ? View.GONE : View.VISIBLE);

            //商品图片
            if (!StringUtils.isEmpty(item.getRotateImage())) {
                // rotateImage is a comma-separated url list. The offscreen limit equals the page
                // count so every page stays alive, and the indicator starts at "1/n". A later
                // onGoodsBannerLoaded replaces this adapter and the images list.
                images = Arrays.asList(item.getRotateImage().split(","));
                ImageCarouselAdapter bannerAdapter = new ImageCarouselAdapter(getContext(), images, bannerPager, this);
                bannerPager.setAdapter(bannerAdapter);
                bannerPager.setOffscreenPageLimit(images.size());
                bannerPager.addOnPageChangeListener(this);
                indicator.setText("1/" + images.size());
            }

            //图文详情
            if (!StringUtils.isEmpty(item.getImages())) {
                // A single url is loaded as one page in the WebView. Several urls go to a vertical
                // image list with nested scrolling off, so the list moves with its parent scroll
                // view.
                List<String> imageUrls = Arrays.asList(item.getImages().split(","));
                if (imageUrls.size() == 1) {
                    detailWebView.getSettings().setJavaScriptEnabled(false);
                    detailWebView.getSettings().setSupportZoom(false);//关闭webview中缩放按钮
                    detailWebView.getSettings().setBuiltInZoomControls(false);//设置不能缩放
                    detailWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    detailWebView.getSettings().setLoadWithOverviewMode(true);
                    detailWebView.getSettings().setUseWideViewPort(true);
                    detailWebView.loadUrl(item.getImages());
                } else {
                    imageList.setNestedScrollingEnabled(false);
                    imageList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

                    ImageIndexAdapter imageAdapter = new ImageIndexAdapter(R.layout.item_image, imageUrls);
                    imageList.setAdapter(imageAdapter);
                }
            }

            // Cached for the argument and spec rows in onClick, which read these strings rather
            // than item.
            specItems = item.getSpecItems();
            paraItems = item.getParaItems();

            //秒杀时间
            if (!StringUtils.isEmpty(data.getEndTime())) {
                // stop runs before start on each load, restarting the countdown against the new
                // end time.
                miaoshaTimeView.setToTime(data.getEndTime());
                miaoshaTimeView.stop();
                miaoshaTimeView.start();
            }

            //商品下架，显示缺货
            if (item.getShelfStatus() == 1)
                ((GoodsInfoActivity) getActivity()).showOutOfStock();

            //秒息
            if (!StringUtils.isEmpty(item.getPayKey())) {
                // The pay row appears only when a key exists. The hint keeps its layout text when
                // the value is null.
                miaoxiLayout.setVisibility(View.VISIBLE);
                miaoxiTitle.setText(item.getPayKey());
                if (item.getPayValue() != null) miaoxiHint.setText(item.getPayValue());
            }

            if ("MIAO_SHA".equals(fromType)) {
                // The footprint price follows the same min-else-max rule as the red price, without
                // the ¥ sign. The seckill variant also carries the activity id from the intent.
                presenter.addActivityFootprint(getActivity().getIntent().getIntExtra("spuId", -1), item.getImage(), item.getName(), StringUtils.isEmpty(item.getMinAmount()) ? "" + item.getMaxAmount() : "" + item.getMinAmount(), getActivity().getIntent().getIntExtra("id", -1));
            } else {
                presenter.addFootprint(getActivity().getIntent().getIntExtra("id", -1), item.getImage(), item.getName(), StringUtils.isEmpty(item.getMinAmount()) ? "" + item.getMaxAmount() : "" + item.getMinAmount());
            }
        }
    }

    @Override
    public void onGoodsBannerLoaded(List<BannerBean.DataBean.ListBean> bannerList, List<String> imageList) {
        // images follows the shown pages, so the indicator and onPageSelected count this list.
        images = imageList;
        ImageCarouselAdapter bannerAdapter = new ImageCarouselAdapter(getContext(), imageList, bannerPager, this);
        bannerPager.setAdapter(bannerAdapter);
        // The indicator is not reset here; its text changes on the next onPageSelected.
        bannerPager.setOffscreenPageLimit(imageList.size());
        bannerPager.addOnPageChangeListener(this);
    }

    @Override
    public void onAddedToCart() {
        ToastUtils.show(getContext(), "添加购物车成功!");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//商品参数
            case R.id.rel_argument:
                // With no parameter JSON, the row only shows a toast.
                if (StringUtils.isEmpty(paraItems)) {
                    ToastUtils.show(getContext(), "暂无商品参数");
                    return;
                }
                try {
                    // The dialog is created once and reused with fresh arguments. A null parse
                    // result opens nothing, while a parse exception shows the data-error toast.
                    List<GoodsArgumentBean> argumentList = new Gson().fromJson(paraItems, new TypeToken<List<GoodsArgumentBean>>() {
                    }.getType());
                    if (argumentList != null) {
                        if (dialog_argument == null)
                            dialog_argument = new GoodsArgumentDialog(getContext());
                        dialog_argument.setArguments(argumentList);
                        dialog_argument.show();
                    }
                } catch (Exception e) {
                    ToastUtils.show(getContext(), "商品参数数据异常");
                }
                break;
//商品规格
            case R.id.rel_spec:
                // The row opens the spec dialog with type 0. showSpecDialog is public, so other
                // callers may pass other types.
                if (StringUtils.isEmpty(specItems)) {
                    ToastUtils.show(getContext(), "暂无商品规格");
                    return;
                }
                showSpecDialog(0);
                break;
//服务说明
            case R.id.rel_server:
                if (StringUtils.isEmpty(serviceText)) {
                    // The first tap only sends a request. onMineInfoLoaded builds serviceText from
                    // the answer and shows the dialog.
                    MultiViewPresenter mvPresenter = new MultiViewPresenter(getContext(), new ShopRemoteSource(), this);
                    mvPresenter.loadAboutUs();
                } else {
                    if (dialog_server == null)
                        dialog_server = new GoodsServerStateDialog(getActivity());
                    dialog_server.setContent(serviceText);
                    dialog_server.show();
                }

                break;
//轮播图展示
            case R.id.rl_image:
                // Views with id rl_image come from the carousel adapter, which gets this fragment
                // as its listener. The view's tag must be an Integer index into images; that url
                // is passed as "tag". The urls are copied into an ArrayList because
                // putStringArrayList requires one.
                if (images.size() != 0) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.addAll(images);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("listpath", list);
                    bundle.putInt("fromType", 1);
                    bundle.putString("tag", list.get((Integer) v.getTag()));
                    openActivityWithBundle(ImageActivity.class, bundle);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onMineInfoLoaded(MineBean.DataBean datas) {
        // The answer can arrive after the page has left its activity, which the dialog needs.
        if (!isFragmentActive()) {
            // The dialog needs getActivity(), which may be gone by the time the answer arrives.
            return;
        }
        if (dialog_server == null)
            dialog_server = new GoodsServerStateDialog(getActivity());
        // Joins the repurchase, refund and shipping texts, each followed by a blank line.
        serviceText = datas.getRepurchase() + "\n\n" + datas.getRefund() + "\n\n" + datas.getShipping() + "\n\n";
        dialog_server.setContent(serviceText);
        dialog_server.show();
    }

    public void showSpecDialog(int type) {
        if (item != null) {
            // A fresh dialog is built on each call so it reflects the current item. Its price
            // string uses the same min-else-max rule as the red price.
            dialog_spec = new GoodsSpecDialog(getActivity(), type);
            dialog_spec.setGoodsInfo(item.getId(), item.getNum(), item.getName(), StringUtils.isEmpty(item.getMinAmount()) ? "¥" + item.getMaxAmount() : "¥" + item.getMinAmount(), item.getSpecItems(), item.getImage(), item.getSkuId());
            dialog_spec.setOnConfirmListener(this);
            dialog_spec.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses carousel auto-play while the page is hidden; onResume restarts it.
        bannerPager.stopPlay();//停止翻页轮播
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPager.startPlay();//开始翻页轮播
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll events are forwarded only when a listener has been set through setScrollListener.
        if (scrollListener != null) scrollListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    public void setScrollListener(ScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps the pager position back into images. With 3 images, position 4 gives 4 %
        // 3 + 1 = 2, so the text reads "2/3".
        indicator.setText((position % images.size() + 1) + "/" + images.size());
    }

    @Override
    public void onConfirm(List<GoodsSpecBean> list, int confirmType, int number, String skuId) {
        // Login is checked first: without it, the login screen opens and the selection is dropped.
        if (!UserPrefs.getInstance().isLoggedIn()) {
            openActivity(LoginActivity.class);
            return;
        }

        if (list != null) {
            // confirmType 0 adds the sku to the cart; any other value opens order submission with
            // skuId and number, plus activityGoodId in seckill mode.
            if (confirmType == 0) {
                presenter.addToCart(skuId, UserPrefs.getInstance().getUserId(), number);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("skuId", skuId);
                bundle.putInt("number", number);
                if ("MIAO_SHA".equals(fromType))
                    bundle.putInt("activityGoodId", getActivity().getIntent().getIntExtra("id", -1));
                openActivityWithBundle(OrderSubmitActivity.class, bundle);
            }
        } else {
            ToastUtils.show(getContext(), "规格数据异常");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy to release its resources with the
        // fragment.
        detailWebView.destroy();
    }
}
