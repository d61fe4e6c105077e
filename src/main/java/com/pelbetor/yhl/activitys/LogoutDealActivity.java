/*
 * Shows the fixed account-deletion agreement page. Its only action is the back button, which
 * closes it.
 */
package com.pelbetor.yhl.activitys;

import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.base.BaseUI;

public class LogoutDealActivity extends BaseUI implements View.OnClickListener {
    @Override
    protected void initView() {
        ((TextView) findView(R.id.tv_middle)).setText("注销协议");
        findView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_deal;
    }

    /**
     * Nothing to wire up beyond the back button set in initView.
     */
    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
