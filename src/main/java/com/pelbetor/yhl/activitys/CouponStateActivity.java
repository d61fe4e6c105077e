/*
 * Static coupon explanation screen that sets its title and closes when back is tapped, with all
 * content coming from the layout.
 */
package com.pelbetor.yhl.activitys;

import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.base.BaseUI;

public class CouponStateActivity extends BaseUI implements View.OnClickListener {


    @Override
    protected void initView() {
        //返回按钮 findView将代码封装后的方法
        findView(R.id.ib_back).setOnClickListener(this);
        //标题
        TextView tvMiddle = (TextView) findView(R.id.tv_middle);
        tvMiddle.setText("优惠券说明");


    }

    /**
     * Nothing to set up beyond the back button wired in initView.
     */
    @Override
    protected void initListener() {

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
        return R.layout.activity_coupon_state;
    }
}
