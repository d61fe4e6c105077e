/*
 * Builds the shop home screen: an auto-scrolling banner carousel, product sections shown as grids
 * or a vertical list, brand and category grids, a flash-sale block with a countdown, and a cart
 * badge. Each onResume asks homePresenter for the home sections and banners and cartPresenter for
 * the user info; the answers arrive in onFirstShoppingLoaded, onHomeDataLoaded and
 * onUserInfoLoaded, which fill the lists the adapters hold and notify them. Pull-to-refresh
 * repeats the two home requests but not the user info. Taps on sections, items and banners end in
 * opening another activity with a Bundle whose keys the target screens read.
 */
package com.pelbetor.yhl.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.App;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.activitys.BrandActivity;
import com.pelbetor.yhl.activitys.CouponActivity;
import com.pelbetor.yhl.activitys.GoodsCartActivity;
import com.pelbetor.yhl.activitys.GoodsInfoActivity;
import com.pelbetor.yhl.activitys.GuaranteeActivity;
import com.pelbetor.yhl.activitys.LoginActivity;
import com.pelbetor.yhl.activitys.MainActivity;
import com.pelbetor.yhl.activitys.MiaoShaListActivity;
import com.pelbetor.yhl.activitys.SearchGoodsActivity;
import com.pelbetor.yhl.activitys.SecondActivity;
import com.pelbetor.yhl.activitys.WebLoadActivity;
import com.pelbetor.yhl.adapter.CarouselAdapter;
import com.pelbetor.yhl.adapter.CategoryAdapter2;
import com.pelbetor.yhl.adapter.FirstBrandAdapter;
import com.pelbetor.yhl.adapter.GoodMallAdapter;
import com.pelbetor.yhl.adapter.HandpickAdapter;
import com.pelbetor.yhl.adapter.HotSaleAdapter;
import com.pelbetor.yhl.adapter.SkillMallAdapter;
import com.pelbetor.yhl.api.ShopApiImpl;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.BannerBean;
import com.pelbetor.yhl.bean.FirstShoppingBean;
import com.pelbetor.yhl.bean.MineBean;
import com.pelbetor.yhl.bean.UserInfo;
import com.pelbetor.yhl.callback.HomeCallback;
import com.pelbetor.yhl.callback.MineCallback;
import com.pelbetor.yhl.callback.UserInfoCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.presenter.ShopPresenter;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.BannerIndicator;
import com.pelbetor.yhl.views.MiaoshaTimeView;
import com.pelbetor.yhl.views.carousel.CarouselViewPager;
import com.pelbetor.yhl.views.dialog.FirstHintDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FirstFragment extends BaseFM implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, HomeCallback, UserInfoCallback, FirstHintDialog.OnDealClickListener,OnLoadMoreListener,OnRefreshListener{
    private CarouselViewPager carouselPager;
    private LinearLayout indicatorLayout;
    private BannerIndicator bannerIndicator;
    private ShopPresenter homePresenter;
    /**
     * Banner entries from the last onHomeDataLoaded; onBannerClick looks up the tapped banner here
     * by the index stored in the view's tag.
     */
    private List<BannerBean.DataBean.ListBean> banners;
    private MultiViewPresenter cartPresenter;
    private List<FirstShoppingBean.DataBean.GoodMallBean> goodMallList;
    private RecyclerView goodMallRecycler;
    private GoodMallAdapter goodMallAdapter;
    private SkillMallAdapter skillMallAdapter;
    private List<FirstShoppingBean.DataBean.SkillMallBean> skillMallList;
    private RecyclerView skillMallRecycler;
    private RecyclerView handpickRecycler;
    private HandpickAdapter handpickAdapter;
    /**
     * A second HandpickAdapter, built with flag 1 instead of 0, backing the stochastic section.
     */
    private HandpickAdapter stochasticAdapter;
    private List<FirstShoppingBean.DataBean.HandpickBean> handpickList;
    private List<FirstShoppingBean.DataBean.BoomBean> boomList;
    private RecyclerView boomRecycler;
    private HotSaleAdapter boomAdapter;
    private RecyclerView stochasticRecycler;
    private List<FirstShoppingBean.DataBean.HandpickBean> stochasticList;
    private TextView cartCountView;
    private MiaoshaTimeView miaoshaTimeView;
    /**
     * End time from the last home-data load; the flash-sale header opens MiaoShaListActivity only
     * once this is non-empty.
     */
    private String endTime;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView brandRecycler;
    /**
     * The brand and category lists and adapters are created on each home load in
     * onFirstShoppingLoaded, not in initAdapters, because their column count depends on how many
     * entries arrive.
     */
    private List<FirstShoppingBean.DataBean.BrandBean> brandList;
    private FirstBrandAdapter brandAdapter;
    private CategoryAdapter2 categoryAdapter;
    private List<FirstShoppingBean.DataBean.CategoryBean> categoryList;
    private RecyclerView categoryRecycler;
    private LinearLayout miaoshaLayout;

    /**
     * The arguments Bundle is empty; nothing is read from it in this class.
     */
    public static  FirstFragment newInstance(){
        Bundle bundle=new Bundle();
        FirstFragment firstFragment=new FirstFragment();
        firstFragment.setArguments(bundle);
        return firstFragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first;
    }

    @Override
    protected void initView(View view) {
        carouselPager=findView(view,R.id.viewpager);
        indicatorLayout=findView(view,R.id.ll_indicator);
        goodMallRecycler=findView(view,R.id.rv_pinzhi);
        skillMallRecycler=findView(view,R.id.rv_miaosha);
        handpickRecycler=findView(view,R.id.rv_jingxuan);
        boomRecycler=findView(view,R.id.rv_baokuan);
        stochasticRecycler=findView(view,R.id.rv_like);
        miaoshaTimeView=findView(view,R.id.ms_time);
        categoryRecycler=findView(view,R.id.rv_type);
        brandRecycler=findView(view,R.id.rv_type_brand);
        refreshLayout=findView(view,R.id.refrshlayout);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is turned off, so only pull-to-refresh applies here. The page++ in onLoadMore() does
        // not trigger any request.
        refreshLayout.setEnableLoadMore(false);
        cartCountView=findView(view,R.id.tvShopCartCount);
        // Every section header and the cart icon share onClick, which switches on the view id.
        findView(view,R.id.iv_vehicle_white).setOnClickListener(this);
        findView(view,R.id.rel_pinzhi).setOnClickListener(this);
        miaoshaLayout = findView(view, R.id.lin_miaosha);
        miaoshaLayout.setOnClickListener(this);
        findView(view,R.id.rel_jingxuan).setOnClickListener(this);
        findView(view,R.id.rel_baokuan).setOnClickListener(this);
        findView(view,R.id.rel_search).setOnClickListener(this);
        findView(view,R.id.lin_guarantee).setOnClickListener(this);

        initAdapters();
    }

    /**
     * Creates the five product-section lists and adapters once; later loads refill these same
     * lists in place, so the adapters never need replacing. Four sections use two-column grids and
     * the boom section a vertical list, each with nested scrolling turned off.
     */
    private void initAdapters() {
        goodMallList=new ArrayList<>();
        goodMallRecycler.setLayoutManager(new GridLayoutManager(App.getInstance(),2));
        goodMallRecycler.setNestedScrollingEnabled(false);
        goodMallAdapter=new GoodMallAdapter(R.layout.item_first_pinzhi,goodMallList);
        goodMallAdapter.setOnItemClickListener(this);
        goodMallRecycler.setAdapter(goodMallAdapter);
        skillMallList=new ArrayList<>();
        skillMallRecycler.setNestedScrollingEnabled(false);
        skillMallRecycler.setLayoutManager(new GridLayoutManager(App.getInstance(),2));
        skillMallAdapter=new SkillMallAdapter(R.layout.item_first_pinzhi,skillMallList);
        skillMallAdapter.setOnItemClickListener(this);
        skillMallRecycler.setAdapter(skillMallAdapter);
        handpickList =new ArrayList<>();
        handpickRecycler.setLayoutManager(new GridLayoutManager(App.getInstance(),2));
        handpickRecycler.setNestedScrollingEnabled(false);
        handpickAdapter=new HandpickAdapter(R.layout.item_first_pinzhi, handpickList ,0);
        handpickAdapter.setOnItemClickListener(this);
        handpickRecycler.setAdapter(handpickAdapter);
        boomList =new ArrayList<>();
        boomRecycler.setLayoutManager(new LinearLayoutManager(App.getInstance(),LinearLayoutManager.VERTICAL,false));
        boomRecycler.setNestedScrollingEnabled(false);
        boomAdapter=new HotSaleAdapter(R.layout.item_first_baokuan, boomList);
        boomAdapter.setOnItemClickListener(this);
        boomRecycler.setAdapter(boomAdapter);
        stochasticList =new ArrayList<>();
        stochasticRecycler.setLayoutManager(new GridLayoutManager(App.getInstance(),2));
        stochasticRecycler.setNestedScrollingEnabled(false);
        stochasticAdapter=new HandpickAdapter(R.layout.item_first_pinzhi, stochasticList,1);
        stochasticAdapter.setOnItemClickListener(this);
        stochasticRecycler.setAdapter(stochasticAdapter);
    }

    @Override
    protected void initData() {
        // Presenters exist only after initData; onResume and onRefresh check for null before using
        // them.
        homePresenter=new ShopPresenter(App.getInstance(),this,new ShopApiImpl());
        // Reports user info back to this fragment through UserInfoCallback.
        cartPresenter=new MultiViewPresenter(getContext(),new ShopRemoteSource(),this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll runs only while the fragment is resumed; onResume starts it again.
        carouselPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        carouselPager.startAutoScroll();
        if (homePresenter!=null){
            homePresenter.loadHomeList();
            // Banners are requested with argument 2; home sections and banners come back through
            // separate callbacks.
            homePresenter.loadBanners(2);
        }
        if (cartPresenter!=null){
            // The result feeds the cart badge in onUserInfoLoaded.
            cartPresenter.loadUserInfo(UserPrefs.getInstance().getUserId());
        }
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onHomeError(String message) {
        // Ends the pull-to-refresh animation so it does not stay open after a failed load.
        refreshLayout.finishRefresh();
        ToastUtils.show(App.getInstance(),message);
    }

    @Override
    public void onHomeDataLoaded(List<BannerBean.DataBean.ListBean> data, List<String> banners) {
        // The parameter banners, the image list, hides the field of the same name: this line
        // stores the bean list in the field, while banners in the lines below means the parameter.
        this.banners =data;
        // A new adapter is built on every load and handed this fragment; banner taps reach onClick
        // as rl_image, which calls onBannerClick.
        CarouselAdapter carouselAdapter = new CarouselAdapter(getActivity(), banners, carouselPager,this);
        carouselPager.setAdapter(carouselAdapter);
        // Keeps every banner page alive off screen, e.g. 4 images give a limit of 4.
        carouselPager.setOffscreenPageLimit(banners.size());
        // The indicator is built once; later loads only update its count.
        if (bannerIndicator==null){
            bannerIndicator = new BannerIndicator(App.getInstance(),carouselPager,indicatorLayout,carouselAdapter.getRealCount());
        }else {
            bannerIndicator.setCount(carouselAdapter.getRealCount());
        }
        // Removed first, so after repeated loads the indicator is attached once.
        carouselPager.removeOnPageChangeListener(bannerIndicator);
        carouselPager.addOnPageChangeListener(bannerIndicator);
    }

    @Override
    public void onFirstShoppingLoaded(FirstShoppingBean.DataBean data) {
        // Ends a pull-to-refresh; onHomeDataLoaded does not, so on success this callback is the
        // one that stops the animation.
        refreshLayout.finishRefresh();
        // Every section is cleared first. A section whose data comes back null is left empty, and
        // its adapter is notified either way.
        goodMallList.clear();
        skillMallList.clear();
        handpickList.clear();
        boomList.clear();
        stochasticList.clear();
        if (data.getGoodMall() !=null){
            goodMallList.addAll(data.getGoodMall());
        }
        goodMallAdapter.notifyDataSetChanged();
        if (data.getSkillMall() !=null){
            skillMallList.addAll(data.getSkillMall());
        }
        skillMallAdapter.notifyDataSetChanged();
        // The flash-sale block is hidden when the load returned no flash-sale items.
        miaoshaLayout.setVisibility(skillMallList.size() == 0 ? View.GONE : View.VISIBLE);
        if (data.getHandpick() !=null){
            handpickList.addAll(data.getHandpick());
        }
        handpickAdapter.notifyDataSetChanged();
        if (data.getBoom() !=null){
            boomList.addAll(data.getBoom());
        }
        boomAdapter.notifyDataSetChanged();
        if (data.getStochasticList() !=null){
            stochasticList.addAll(data.getStochasticList());
        }
        stochasticAdapter.notifyDataSetChanged();
        // Unlike the product sections, brand and category are replaced only when present; a null
        // list leaves the previous grid and adapter in place.
        if (data.getBrand()!=null){
            brandList=data.getBrand();
            brandRecycler.setNestedScrollingEnabled(false);
            // More than 3 brands gives 4 columns, otherwise 3: 3 brands use 3 columns, 5 brands
            // use 4.
            brandRecycler.setLayoutManager(new GridLayoutManager(getContext(),data.getBrand().size()>3?4:3));
            brandAdapter=new FirstBrandAdapter(R.layout.item_first_type,brandList);
            brandAdapter.setOnItemClickListener(this);
            // A fresh adapter on each load; onItemClick compares against this field, so it must
            // point at the adapter now on screen.
            brandRecycler.setAdapter(brandAdapter);
        }
        if (data.getCategory()!=null){
            categoryList=data.getCategory();
            // The same rule as for brands: up to 3 categories use 3 columns, 4 or more use 4.
            categoryRecycler.setLayoutManager(new GridLayoutManager(getContext(),data.getCategory().size()<=3?3:4));
            categoryRecycler.setNestedScrollingEnabled(false);
            categoryAdapter=new CategoryAdapter2(R.layout.item_first_type,categoryList);
            categoryAdapter.setOnItemClickListener(this);
            categoryRecycler.setAdapter(categoryAdapter);
        }
        endTime = data.getEndTime();
        // The countdown is stopped before restarting, so each load restarts it from the new end
        // time.
        miaoshaTimeView.setToTime(data.getEndTime());
        miaoshaTimeView.stopCountDown();
        miaoshaTimeView.setHint("本场结束剩余");
        miaoshaTimeView.startCountDown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_search:
                /*跳转搜索*/
                openActivity(SearchGoodsActivity.class);
                break;
            // The cart needs a logged-in user; otherwise the login screen opens.
            case R.id.iv_vehicle_white:
                /*购物车*/
                if (!UserPrefs.getInstance().isLoggedIn()){
                    openActivity(LoginActivity.class);
                }else {
                    openActivity(GoodsCartActivity.class);
                }
                break;
            case R.id.lin_guarantee:
                openActivity(GuaranteeActivity.class);
                break;
            // Nothing happens until a home load has provided an end time.
            case R.id.lin_miaosha:
                /*秒杀专区*/
                if (!StringUtils.isEmpty(endTime)){
                    Bundle bundle =new Bundle();
                    bundle.putString("miaoShaTime",endTime);
                    openActivityWithBundle(MiaoShaListActivity.class,bundle);
                }
                break;
            case R.id.rel_pinzhi:
                /*品质专区*/
                openSecondPage(1);
                break;
            case R.id.rel_jingxuan:
                /*精选专区*/
                openSecondPage(2);
                break;
            case R.id.rel_baokuan:
                /*爆款专区*/
                openSecondPage(3);
                break;
            // Taps on a banner image in the carousel.
            case R.id.rl_image:
                onBannerClick(v);
                break;
        }
    }

    /**
     * genre is 1 for rel_pinzhi, 2 for rel_jingxuan and 3 for rel_baokuan; fromType is 0 here and
     * 1 in openCategory.
     */
    private void openSecondPage(int type){
        Bundle bundle=new Bundle();
        bundle.putInt("genre",type);
        bundle.putInt("fromType",0);
        openActivityWithBundle(SecondActivity.class,bundle);
    }
    private void openCategory(int categoryId){
        Bundle bundle=new Bundle();
        // The key is spelled catrgoryId, and the receiving screen has to read that same key.
        bundle.putInt("catrgoryId",categoryId);
        bundle.putInt("fromType",1);
        openActivityWithBundle(SecondActivity.class,bundle);
    }


    private void onBannerClick(View v) {
        if (banners ==null || banners.size()==0){
            return;
        }
        // The tag must hold the Integer index of the banner; it indexes the field banners, so it
        // matches only while the carousel and the field come from the same load.
        int position = (int) v.getTag();
        BannerBean.DataBean.ListBean listBean = banners.get(position);
        if (listBean.getBannerWay() ==null){
            return;
        }
        // bannerWay 0 navigates inside the app by bannerType, and 1 opens bannerParam's url in
        // WebLoadActivity; other values do nothing.
        if (listBean.getBannerWay().equals("0")){
            if (listBean.getBannerParam()!=null){
                BannerBean.DataBean.ListBean.BannerParamBean bannerParam = listBean.getBannerParam();
                // Types not listed here, such as 3 or 5, do nothing.
                switch (listBean.getBannerType()){
                    case "0":
                        openActivity(GuaranteeActivity.class);
                        break;
                        // The end time is turned into a string with String.valueOf before the
                        // emptiness check.
                        case "1":
                        /*1：秒杀*/
                            String endTime = String.valueOf(bannerParam.getEndTime());
                            if (!StringUtils.isEmpty(endTime)) {
                                Bundle bundle =new Bundle();
                                bundle.putString("miaoShaTime",endTime);
                                openActivityWithBundle(MiaoShaListActivity.class,bundle);
                            }
                            break;
                    case "2":
                        /*2:秒杀 跳到商品详情*/
                        Bundle bundle=new Bundle();
                        // Ids arrive as strings and are parsed, so a non-numeric value throws
                        // NumberFormatException here; the extras match those of a flash-sale item
                        // click in onItemClick.
                        bundle.putInt("id",Integer.parseInt(bannerParam.getActivityGoodId()));
                        bundle.putString("fromType","MIAO_SHA");
                        bundle.putInt("spuId",Integer.parseInt(bannerParam.getSpuId()));
                        openActivityWithBundle(GoodsInfoActivity.class,bundle);
                        break;
                    case "4":
                        /*领卷中心*/
                        openActivity(CouponActivity.class);
                        break;
                        // This and the next case cast the host to MainActivity, so they work only
                        // when this fragment sits in MainActivity.
                        case "6":
                            ((MainActivity)getActivity()).selectClassifyTab();
                            break;
                        case "7":
                            ((MainActivity)getActivity()).selectMineTab();
                            break;
                }
            }
        }else if (listBean.getBannerWay().equals("1")){
            if (listBean.getBannerParam()!=null&&!StringUtils.isEmpty(listBean.getBannerParam().getUrl())){
                /*跳转网页*/
                Bundle bundle=new Bundle();
                bundle.putString("loadurl",listBean.getBannerParam().getUrl());
                openActivityWithBundle(WebLoadActivity.class,bundle);
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's identity decides the target, so each adapter field must hold the instance
        // now attached to its list.
        if (adapter==categoryAdapter){
            openCategory(categoryList.get(position).getCategoryId());
        }else if (adapter==brandAdapter){
            FirstShoppingBean.DataBean.BrandBean brandBean = brandList.get(position);
            Bundle bundle=new Bundle();
            bundle.putInt("brandId",brandBean.getBrandId());
            openActivityWithBundle(BrandActivity.class,bundle);
        }else {
            /*跳转到商品详情*/
            Bundle bundle=new Bundle();
            // Only flash-sale items add fromType MIAO_SHA and spuId; the other sections pass just
            // the id.
            if (adapter==goodMallAdapter){
                bundle.putInt("id",goodMallList.get(position).getId());
            }else if (adapter==skillMallAdapter){
                FirstShoppingBean.DataBean.SkillMallBean skillMallBean = skillMallList.get(position);
                bundle.putInt("id",skillMallBean.getId());
                bundle.putString("fromType","MIAO_SHA");
                bundle.putInt("spuId",skillMallBean.getGoodsSpuId());
            }else if (adapter==handpickAdapter){
                bundle.putInt("id",handpickList.get(position).getId());
            }else if (adapter==boomAdapter){
                bundle.putInt("id",boomList.get(position).getId());
            }else if (adapter==stochasticAdapter){
                bundle.putInt("id",stochasticList.get(position).getId());
            }
            openActivityWithBundle(GoodsInfoActivity.class,bundle);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the inherited page counter; the home requests themselves take no page.
        page=1;
        if (homePresenter!=null){
            homePresenter.loadHomeList();
            homePresenter.loadBanners(2);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // The badge is hidden at 0, and the text is set either way.
        cartCountView.setVisibility(userInfo.getCartTotal() > 0 ? View.VISIBLE : View.GONE);
        cartCountView.setText(String.valueOf(userInfo.getCartTotal()));
    }

    @Override
    public void onDealClick(int from) {
        // from 0 first fetches the about-us data and opens its protocol address with type 1; any
        // other value opens a fixed page with type 2.
        if (from==0){
            // A separate presenter with its own callback, so this result never passes through this
            // fragment's callbacks.
            new MultiViewPresenter(getActivity(), new ShopRemoteSource(), new MineCallback() {
                @Override
                public void onError(String message) {
                    ToastUtils.show(getActivity(),message);
                }

                @Override
                public void onMineLoaded(MineBean.DataBean data) {
                    // No page opens when the data or its protocol is missing.
                    if (data!=null&&!TextUtils.isEmpty(data.getProtocol())){
                        Bundle bundle=new Bundle();
                        bundle.putString("loadurl",data.getProtocol());
                        bundle.putInt("type",1);
                        openActivityWithBundle(WebLoadActivity.class,bundle);
                    }
                }
            }).loadAboutUs();
        }else {
            Bundle bundle=new Bundle();
            bundle.putString("loadurl","http://www.shop.example/about.html");
            bundle.putInt("type",2);
            openActivityWithBundle(WebLoadActivity.class,bundle);
        }
    }
}
