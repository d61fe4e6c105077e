/*
 * Launch screen. On first run it shows a privacy dialog and waits for agreement; otherwise it
 * starts a one-second delay at once. When the delay ends, the app goes to the guide pages on first
 * load or to the main screen otherwise. For a stored login it also sends a request whose response
 * body is searched for a fixed marker text, and a match clears the token and rebuilds the common
 * request parameters. The dialog's links open either the fetched service agreement or a fixed
 * privacy page.
 */
package com.pelbetor.yhl.activitys;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.BaseBean;
import com.pelbetor.yhl.bean.MineBean;
import com.pelbetor.yhl.callback.MineCallback;
import com.pelbetor.yhl.net.CommonParams;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.util.DelayedTicker;
import com.pelbetor.yhl.util.DensityUtil;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.dialog.FirstHintDialog;

import okhttp3.ResponseBody;
import okio.BufferedSource;

public class SplashActivity extends BaseUI implements DelayedTicker.TickListener, FirstHintDialog.OnAgreeListener,
        FirstHintDialog.OnDealClickListener {

    private DelayedTicker countDownTimer;
    private FirstHintDialog privacyDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // The status bar gets a colour with zero alpha and, from Lollipop on, the translucent
        // flag, so the layout draws beneath it.
        DensityUtil.setStatusBarColor(this, Color.parseColor("#00000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 半透明状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void initListener() {
        // The login check does not hold up navigation, because the delay or the dialog starts
        // whatever the check answers.
        if (UserPrefs.getInstance().isLoggedIn()) {
            checkLoginExpired();
        }
        if (UserPrefs.getInstance().isFirstLoadDeal()) {
            privacyDialog = new FirstHintDialog(this);
            privacyDialog.setOnDealClickListener(this);
            privacyDialog.setOnAgreeListener(this);
            privacyDialog.show();
        } else {
            // Only onFinish acts on the ticker; onStart and onTick are left empty.
            countDownTimer = new DelayedTicker();
            countDownTimer.start(1000, 1000L, this);
        }
    }

    private void checkLoginExpired() {
        // The response is handled in convertResponse, not in onSuccess, which is left empty.
        OkGo.<BaseBean>get("https://app-host.example/login/api/address/list")
                .execute(new AbsCallback<BaseBean>() {

                    @Override
                    public BaseBean convertResponse(okhttp3.Response response) {
                        // parseResponse returns null on every path, so the check works only
                        // through its effect on the stored token.
                        return parseResponse(response);
                    }

                    public BaseBean parseResponse(okhttp3.Response response) {
                        ResponseBody body = response.body();
                        if (body == null) return null;
                        BufferedSource source = body.source();
                        if (source == null) return null;
                        if (source.toString().contains("重新登")) {
                            UserPrefs.getInstance().clearToken();
                            // Same order as at logout: the token is cleared first, then the common
                            // parameters are rebuilt from that cleared state.
                            OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
                        }
                        return null;
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response progress) {

                    }
                });
    }

    @Override
    public void onStart(long millisUntilFinished) {
    }

    @Override
    public void onTick(long total, long remaining, long tickCount) {
    }

    @Override
    public void onFinish() {
        // On first load the guide pages open with openActivity; otherwise openActivityAndFinish
        // opens the main screen.
        if (UserPrefs.getInstance().isFirstLoad())
            openActivity(StartActivity.class);
        else openActivityAndFinish(MainActivity.class);
    }

    @Override
    public void onDealClick(int type) {
        // Type 0 fetches the service agreement address and opens it once it arrives. Any other
        // type opens the fixed privacy page.
        switch (type) {
            case 0:
                // A presenter with an inline callback is made on each click, because this activity
                // does not implement MineCallback itself.
                new MultiViewPresenter(this, new ShopRemoteSource(), new MineCallback() {
                    @Override
                    public void onError(String message) {
                        ToastUtils.show(SplashActivity.this, message);
                    }

                    @Override
                    public void onMineLoaded(MineBean.DataBean data) {
                        if (data == null || TextUtils.isEmpty(data.getProtocol())) return;
                        Bundle bundle = new Bundle();
                        bundle.putString("loadurl", data.getProtocol());
                        bundle.putInt("type", 1);
                        SplashActivity.this.openActivityWithBundle(WebLoadActivity.class, bundle);
                    }
                }).loadAboutUs();
                break;
            default:
                Bundle bundle = new Bundle();
                bundle.putString("loadurl", "http://app-host.example/privacy.html");
                bundle.putInt("type", 2);
                openActivityWithBundle(WebLoadActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onAgree() {
        // Called from the dialog after agreement, to start the same one-second delay
        // that skips the dialog on later runs.
        countDownTimer = new DelayedTicker();
        countDownTimer.start(1000, 1000L, this);
    }
}
