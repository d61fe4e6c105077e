/*
 * Shows the user's profile area: name, avatar, level icon and count badges for orders, cart,
 * footprint and reviews, and routes each tapped entry to its screen. initView sets this fragment
 * as the click listener of each entry view and keeps typed references to the badge, name and image
 * views. onResume either asks a MultiViewPresenter to load user info for the stored user id, which
 * answers through onUserInfoLoaded or onError, or, when logged out, resets the screen by passing
 * an empty UserInfo through that same onUserInfoLoaded. onResume writes to the cached views with
 * no null checks, so it relies on initView having run first.
 */
package com.pelbetor.yhl.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.activitys.AddStepActivity;
import com.pelbetor.yhl.activitys.AfterSalesServiceActivity;
import com.pelbetor.yhl.activitys.CouponActivity;
import com.pelbetor.yhl.activitys.EvaluateActivity;
import com.pelbetor.yhl.activitys.GoodsCartActivity;
import com.pelbetor.yhl.activitys.LocationsActivity;
import com.pelbetor.yhl.activitys.LoginActivity;
import com.pelbetor.yhl.activitys.MyOrderActivity;
import com.pelbetor.yhl.activitys.SetActivity;
import com.pelbetor.yhl.activitys.WebLoadActivity;
import com.pelbetor.yhl.base.BaseFM;
import com.pelbetor.yhl.bean.UserInfo;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.callback.UserInfoCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.AvatarTransform;

public class MineFragment extends BaseFM implements View.OnClickListener,UserInfoCallback {
    /**
     * Recreated on each logged-in onResume, so every return to this screen sends a fresh user-info
     * request with this fragment as the callback.
     */
    private MultiViewPresenter userInfoPresenter;
    private TextView orderCountText;
    private TextView payCountText;
    private TextView waitCountText;
    private TextView evaluateCountText;
    private TextView afterServiceCountText;
    private TextView cartCountText;
    private TextView totalEvaluateCountText;
    private TextView stepCountText;
    private TextView nameText;
    private ImageView avatarImage;
    /**
     * Made visible only while a user is logged in and hidden otherwise.
     */
    private ImageView levelImage;

    /**
     * The fourteen entries below all share onClick, which checks login before anything else, so
     * while logged out even the avatar and name open the login screen.
     */
    @Override
    protected void initView(View rootView) {

        findView(rootView, R.id.tv_set).setOnClickListener(this);
        findView(rootView, R.id.tv_location).setOnClickListener(this);
        findView(rootView, R.id.tv_pingjia).setOnClickListener(this);
        findView(rootView, R.id.tv_my_order).setOnClickListener(this);//全部订单
        findView(rootView, R.id.tv_order_daifu).setOnClickListener(this);//待付款
        findView(rootView, R.id.tv_order_shouhuo).setOnClickListener(this);//待收货
        findView(rootView, R.id.tv_order_pingjia).setOnClickListener(this);//待评价
        findView(rootView, R.id.tv_order_shouhou).setOnClickListener(this);//售后
        findView(rootView, R.id.iv_vehicle_white).setOnClickListener(this);
        findView(rootView, R.id.iv_icon).setOnClickListener(this);
        findView(rootView, R.id.tv_name).setOnClickListener(this);
        findView(rootView, R.id.tv_zuji).setOnClickListener(this);
        findView(rootView, R.id.tv_coupon).setOnClickListener(this);
        findView(rootView, R.id.tv_server).setOnClickListener(this);

        // The avatar and name views are looked up again here to keep typed references that
        // onResume and onUserInfoLoaded update later.
        avatarImage = (ImageView) findView(rootView, R.id.iv_icon);
        levelImage = (ImageView) findView(rootView, R.id.ivLevel);
        nameText = (TextView) findView(rootView, R.id.tv_name);
        cartCountText = (TextView) findView(rootView, R.id.tvShopCartCount);
        orderCountText = (TextView) findView(rootView, R.id.tvOrderCount);
        payCountText = (TextView) findView(rootView, R.id.tvPayCount);
        waitCountText = (TextView) findView(rootView, R.id.tvWaitCount);
        evaluateCountText = (TextView) findView(rootView, R.id.tvEvaluateCount);
        afterServiceCountText = (TextView) findView(rootView, R.id.tvAfterServiceCount);
        totalEvaluateCountText = (TextView) findView(rootView, R.id.tvTotalEvaluateCount);
        stepCountText = (TextView) findView(rootView, R.id.tvStepCount);
    }

    /**
     * Left empty because user data is fetched in onResume, which runs each time the fragment
     * becomes visible rather than once.
     */
    @Override
    protected void initData() {

    }

    /**
     * Attaches an empty argument Bundle; this fragment reads no arguments from it.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state comes from UserPrefs on each resume, so signing in or out on another screen
        // shows up here when the user comes back.
        nameText.setText(UserPrefs.getInstance().isLoggedIn() ? UserPrefs.getInstance().getUsername() : "未登录");
        if (UserPrefs.getInstance().isLoggedIn()) {
            userInfoPresenter = new MultiViewPresenter(getContext(),new ShopRemoteSource(), this);
            userInfoPresenter.loadUserInfo(UserPrefs.getInstance().getUserId());
            // The level icon is shown right away, before the user-info request has answered.
            levelImage.setVisibility(View.VISIBLE);
        } else {
            levelImage.setVisibility(View.GONE);
            avatarImage.setImageResource(R.mipmap.default_headimg);
            // No counts: the last user's badges are hidden and the review total cleared.
            onUserInfoLoaded(new UserInfo());
            totalEvaluateCountText.setText("");
        }
    }


    /**
     * Taps while logged out stop at LoginActivity; otherwise the view id picks the target screen.
     */
    @Override
    public void onClick(View v) {

        if (!UserPrefs.getInstance().isLoggedIn()) {
            openActivity( LoginActivity.class);
            return;
        }
        // One Bundle serves the cases that pass extras; the cases that call plain openActivity
        // ignore it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_set:
                openActivity(SetActivity.class);
                break;
            case R.id.tv_pingjia:
                // Passes 0 here, while OrderListFragment passes 1 when opening the same screen for
                // a completed order that already has a comment.
                EvaluateActivity.start(getActivity(),0);
                break;
            case R.id.tv_location:
                openActivity(LocationsActivity.class);
                break;
            case R.id.iv_vehicle_white:
                openActivity(GoodsCartActivity.class);
                break;
            case R.id.tv_my_order://全部订单
                openActivity(MyOrderActivity.class);
                break;
            case R.id.tv_order_daifu://待付款
                // The three filtered order entries send orderType 1, 2 or 3, while the all-orders
                // entry sends no extra and leaves MyOrderActivity to its own default.
                bundle.putInt("orderType", 1);
                openActivityWithBundle(MyOrderActivity.class, bundle);
                break;
            case R.id.tv_order_shouhuo://待收货
                bundle.putInt("orderType", 2);
                openActivityWithBundle(MyOrderActivity.class, bundle);
                break;
            case R.id.tv_order_pingjia://待评价
                bundle.putInt("orderType", 3);
                openActivityWithBundle(MyOrderActivity.class, bundle);

                break;
            case R.id.tv_order_shouhou://售后
                openActivity(AfterSalesServiceActivity.class);
                break;
            case R.id.tv_zuji://step
                openActivity(AddStepActivity.class);
                break;
            case R.id.tv_coupon:
                openActivity(CouponActivity.class);
                break;
            case R.id.tv_server:
                bundle.putString("loadurl", "http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID");
                openActivityWithBundle(WebLoadActivity.class, bundle);
                break;
        }
    }

    /**
     * Each badge is shown only for a count above zero, but its text is set either way; for example
     * getUnpaid() of 0 hides payCountText and 3 shows it reading "3". The review total is written
     * even when it is 0, which is why the logged-out path in onResume clears it right after this
     * call.
     */
    @Override
    public void onUserInfoLoaded(UserInfo data) {
        payCountText.setVisibility(data.getUnpaid() > 0 ? View.VISIBLE : View.GONE);
        payCountText.setText(String.valueOf(data.getUnpaid()));
        waitCountText.setVisibility(data.getUnreceived() > 0 ? View.VISIBLE : View.GONE);
        waitCountText.setText(String.valueOf(data.getUnreceived()));
        evaluateCountText.setVisibility(data.getUncomment() > 0 ? View.VISIBLE : View.GONE);
        evaluateCountText.setText(String.valueOf(data.getUncomment()));
        afterServiceCountText.setVisibility(data.getAfterSale() > 0 ? View.VISIBLE : View.GONE);
        afterServiceCountText.setText(String.valueOf(data.getAfterSale()));
        cartCountText.setVisibility(data.getCartTotal() > 0 ? View.VISIBLE : View.GONE);
        cartCountText.setText(String.valueOf(data.getCartTotal()));
        stepCountText.setVisibility(data.getFootprint() > 0 ? View.VISIBLE : View.GONE);
        stepCountText.setText(String.valueOf(data.getFootprint()));
        totalEvaluateCountText.setText(String.valueOf(data.getSumcomment()));
        // A non-empty head URL is loaded through Glide with the default image as placeholder and
        // AvatarTransform applied; a null or empty URL falls back to the default image directly.
        if (!TextUtils.isEmpty(data.getHeadUrl())) {
            Glide.with(getActivity()).load(data.getHeadUrl()).placeholder(R.mipmap.default_headimg).transform(new AvatarTransform(getContext())).into(avatarImage);
        } else {
            avatarImage.setImageResource(R.mipmap.default_headimg);
        }
    }

    /**
     * Only a toast is shown, so the badges and avatar keep whatever they showed before the failed
     * request.
     */
    @Override
    public void onError(String message) {
        ToastUtils.show(getContext(), message);
    }
}
