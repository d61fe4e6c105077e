/*
 * Shows the "About us" screen. initView finds the text fields and initListener asks
 * MultiViewPresenter for the about-us data. The presenter answers through onMineInfoLoaded, which
 * fills phone, email, version and statement, or through onError, which shows the message as a
 * toast.
 */
package com.pelbetor.yhl.activitys;

import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.MineBean;
import com.pelbetor.yhl.callback.MineInfoCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.util.AppInfoUtils;
import com.pelbetor.yhl.util.ToastUtils;

public class MineActivity extends BaseUI implements View.OnClickListener, MineInfoCallback {
    private TextView tvTel;
    private TextView tvMail;
    private TextView tvVersion;
    private TextView tvStatement;
    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        ((TextView)findView(R.id.tv_middle)).setText("关于我们");
        tvTel = findView(R.id.tv_tel);
        tvMail = findView(R.id.tv_mail);
        tvVersion = findView(R.id.tv_version);
        tvStatement = findView(R.id.tv_statement);
    }

    @Override
    protected void initListener() {
        // The presenter lives only in this local variable; results come back through this
        // activity's MineInfoCallback methods.
        MultiViewPresenter presenter = new MultiViewPresenter(this, new ShopRemoteSource(), this);
        presenter.loadAboutUs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this,msg);
    }

    @Override
    public void onMineInfoLoaded(MineBean.DataBean mineBean) {
        tvTel.setText("客服热线："+mineBean.getPhone());
        tvMail.setText("客服邮箱："+mineBean.getEmail());
        // The version shown comes from the installed app via AppInfoUtils, not from the server
        // response.
        tvVersion.setText("当前版本："+ AppInfoUtils.getVersionName(this));
        // The server's statement is followed by a new line holding the company name, a tab and the
        // rights notice.
        tvStatement.setText(mineBean.getStatement() +"\n示例公司"+"\t"+"版权所有");
    }
}
