/*
 * Confirms and carries out deleting the signed-in account. The hint masks the stored phone number,
 * and the confirm checkbox must be ticked before the logout request is sent. onLoggedOut clears
 * the local session and returns to MainActivity.
 */
package com.pelbetor.yhl.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.callback.RetryCallback;
import com.pelbetor.yhl.net.CommonParams;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.ToastUtils;

public class LogoutActivity extends BaseUI implements View.OnClickListener, RetryCallback {
    private ImageView ivCheck;
    private boolean agreed = false;
    private MultiViewPresenter presenter;

    @Override
    protected void initView() {
        ((TextView) findView(R.id.tv_middle)).setText("注销账号");
        TextView tv_hint = (TextView) findView(R.id.tv_hint);
        String phone = UserPrefs.getInstance().getUserPhone();
        // Keeps the first three and last four characters with four asterisks between them. The
        // stored phone must be at least four characters long for both substring calls to work.
        tv_hint.setText("您正在注销优惠来账户" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
        ivCheck = (ImageView) findView(R.id.iv_check);
        findView(R.id.ib_back).setOnClickListener(this);
        findView(R.id.lin_check).setOnClickListener(this);
        findView(R.id.tv_agreement).setOnClickListener(this);
        findView(R.id.tv_not_logout).setOnClickListener(this);
        findView(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        presenter = new MultiViewPresenter(this, new ShopRemoteSource(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
            // Back and the decline button both just close the screen.
            case R.id.tv_not_logout:
                finish();
                break;
            case R.id.lin_check:
                agreed = !agreed;
                ivCheck.setImageResource(agreed ? R.mipmap.iv_location_check : R.mipmap.iv_location_check_not);
                break;
            case R.id.tv_agreement:
                openActivity(LogoutDealActivity.class);
                break;
            case R.id.tv_logout:
                // The request is sent only after the checkbox has been ticked.
                if (!agreed) {
                    ToastUtils.show(this, "请确认同意注销协议");
                    return;
                }
                showLoading();
                presenter.logout();
                break;
        }
    }

    @Override
    public void onLoggedOut() {
        hideLoading();
        ToastUtils.showImageToast(this,"注销成功");
        // The token is cleared and OkGo's shared request params are rebuilt before MainActivity
        // opens, so requests from there on use the rebuilt params.
        UserPrefs.getInstance().clearToken();
        OkGo.getInstance().addCommonParams(new CommonParams().buildCommonParams());
        openActivityAndFinish(MainActivity.class);
    }
}
