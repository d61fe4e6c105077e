/*
 * Shows a fixed guarantee screen: after BaseUI sets the layout, initView sets the header text and
 * makes the back button, its only control, finish the activity.
 */
package com.pelbetor.yhl.activitys;

import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.base.BaseUI;

/**
 * 平台保障说明，只有返回按钮
 */
public class GuaranteeActivity extends BaseUI implements View.OnClickListener {

    @Override
    protected void initView() {
        // The activity itself is the click listener, so onClick below handles this view.
        findView(R.id.ib_back).setOnClickListener(this);
        TextView tvMiddle = findView(R.id.tv_middle);
        tvMiddle.setText("平台保障");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guarantee;
    }
}
