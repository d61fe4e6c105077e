/*
 * Settings screen that sends taps on to the account, password, logout and policy screens. Logging
 * out takes two steps: the tap opens a confirmation dialog, and the dialog's listener clears the
 * stored token, rebuilds the common request parameters and restarts at the main screen. The
 * service agreement's address is fetched first: loadAboutUs answers in onMineLoaded, which opens
 * that address in the web screen.
 */
package com.pelbetor.yhl.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.MineBean;
import com.pelbetor.yhl.callback.MineCallback;
import com.pelbetor.yhl.net.CommonParams;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.AppInfoUtils;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.dialog.LogoutDialog;

public class SetActivity extends BaseUI implements View.OnClickListener, MineCallback,
        LogoutDialog.OnLogoutListener {

    private LogoutDialog dialog;
    private MultiViewPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        TextView version = (TextView) findView(R.id.tv_version);
        // Shows the version name with a "v" prefix, e.g. 1.2.0 becomes v1.2.0.
        version.setText("v" + AppInfoUtils.getVersionName(this));
        TextView title = (TextView) findView(R.id.tv_middle);
        title.setText("系统设置");
        findView(R.id.ib_back).setOnClickListener(this);
        findView(R.id.tv_unLogin).setOnClickListener(this);
        findView(R.id.tv_mine).setOnClickListener(this);
        findView(R.id.tv_set_password).setOnClickListener(this);
        findView(R.id.tv_logout).setOnClickListener(this);
        findView(R.id.tv_private_deal).setOnClickListener(this);
        findView(R.id.tv_server_deal).setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // The dialog and the presenter are made once for this screen and reused on every tap.
        dialog = new LogoutDialog(this);
        dialog.setOnLogoutListener(this);
        presenter = new MultiViewPresenter(this, new ShopRemoteSource(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_logout:
                openActivity(LogoutActivity.class);
                break;
            case R.id.tv_unLogin:
                dialog.show();
                break;
            case R.id.tv_mine:
                openActivity(MineActivity.class);
                break;
            case R.id.tv_private_deal:
                Bundle bundle = new Bundle();
                bundle.putString("loadurl", "http://app-host.example/privacy.html");
                // Type 2 marks the fixed privacy page, while the fetched service agreement is
                // opened with type 1.
                bundle.putInt("type", 2);
                openActivityWithBundle(WebLoadActivity.class, bundle);
                break;
            case R.id.tv_server_deal:
                presenter.loadAboutUs();
                break;
            case R.id.tv_set_password:
                // Setting a password starts with phone verification, which leads on to the
                // password screen.
                openActivity(VerifyCodeActivity.class);
                break;
        }
    }

    @Override
    public void onLogoutSuccess() {
        dialog.dismiss();
        UserPrefs.getInstance().clearToken();
        // The parameters are rebuilt only after clearToken, so they are built from the cleared
        // login state.
        OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
        openActivityAndFinish(MainActivity.class);
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onMineLoaded(MineBean.DataBean data) {
        // With no data or no address, nothing opens and no message is shown.
        if (data == null || TextUtils.isEmpty(data.getProtocol())) return;
        Bundle bundle = new Bundle();
        bundle.putString("loadurl", data.getProtocol());
        bundle.putInt("type", 1);
        openActivityWithBundle(WebLoadActivity.class, bundle);
    }
}
