/*
 * Shows a payment confirmation from the payType and payMoney extras supplied by the checkout
 * screen. Buttons close the screen, open the order list, or go to MainActivity.
 */
package com.pelbetor.yhl.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.base.BaseUI;

/**
 * 支付成功提示
 */
public class PaySuccessHintActivity extends BaseUI implements View.OnClickListener {
    private TextView payTypeText, payMoneyText;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success_hint;
    }

    @Override
    protected void initView() {
        ((TextView) findView(R.id.tv_middle)).setText("支付成功");
        findView(R.id.ib_back).setOnClickListener(this);
        findView(R.id.tv_look).setOnClickListener(this);
        findView(R.id.tv_back).setOnClickListener(this);
        
        payMoneyText = (TextView) findView(R.id.tv_pay_money);
        payTypeText = (TextView) findView(R.id.tv_pay_type);
    }

    @Override
    protected void initListener() {
        // Both extras are strings, and the views show nothing when an extra is absent.
        payTypeText.setText(getIntent().getStringExtra("payType"));
        payMoneyText.setText(getIntent().getStringExtra("payMoney"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_look:
                Bundle bundle = new Bundle();
                // Opens the order list with orderType 2; a failed payment on checkout opens it
                // with 1.
                bundle.putInt("orderType", 2);
                openActivityWithBundle(MyOrderActivity.class, bundle);
                break;
            case R.id.tv_back:
                // Returns to MainActivity without finishing this screen here.
                openActivity(MainActivity.class);
                break;
        }
    }
}
