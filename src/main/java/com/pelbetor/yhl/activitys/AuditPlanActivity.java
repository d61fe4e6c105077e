/*
 * Shows the progress of one after-sales record from a RecordInfoBean.DataBean passed as the
 * serializable extra "RecordBean". The service number, apply time and description come from its
 * after-sale part, and its flow entries fill a vertical list. Nothing is loaded from the network,
 * and the back button only finishes.
 */
package com.pelbetor.yhl.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.RecordFlowAdapter;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.RecordInfoBean;

import java.util.List;

public class AuditPlanActivity extends BaseUI implements View.OnClickListener {

    private TextView serviceCodeText, applyTimeText, hintText;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_plan;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        ((TextView) findView(R.id.tv_middle)).setText("\u5ba1\u6838\u8fdb\u5ea6");

        serviceCodeText = (TextView) findView(R.id.tv_service_code);
        applyTimeText = (TextView) findView(R.id.tv_apply_time);
        hintText = (TextView) findView(R.id.tv_hint);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        // Needs the "RecordBean" extra. The after-sale part and the flow list are each optional,
        // and a missing one leaves its views as laid out.
        RecordInfoBean.DataBean bean = (RecordInfoBean.DataBean) getIntent().getSerializableExtra("RecordBean");
        RecordInfoBean.DataBean.LyAfterSaleBean record = bean.getLyAfterSale();
        if (record != null) {
            serviceCodeText.setText("\u670d\u52a1\u5355\u53f7\uff1a" + record.getOrderNum());
            applyTimeText.setText("\u7533\u8bf7\u65f6\u95f4\uff1a" + record.getCreateTime());
            hintText.setText(record.getDescription());
        }
        List<RecordInfoBean.DataBean.LyAfterSaleFlowListBean> statusBeans = bean.getLyAfterSaleFlowList();
        if (statusBeans != null && statusBeans.size() != 0) {
            // The adapter is attached only when there are flow entries, so a null or empty list
            // leaves the RecyclerView with no adapter.
            RecordFlowAdapter adapter = new RecordFlowAdapter(R.layout.item_logistics, statusBeans);
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
