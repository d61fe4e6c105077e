/*
 * Shows the shipment tracking screen for one order. initView binds the header, four progress steps
 * with their dots, and the tracking list. initListener then reads orderStatus, orderId and
 * icon_path from the launching Intent and asks MultiViewPresenter to load that order's logistics.
 * Results come back through onLogisticsLoaded or onError. On a "200" response the code highlights
 * at most one progress step, fills in the carrier, tracking number and both endpoints, and refills
 * the logisticsItems list that the adapter was built on.
 */
package com.pelbetor.yhl.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbetor.yhl.App;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.LogisticsAdapter;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.OrderLogisticsBean;
import com.pelbetor.yhl.callback.LogisticsCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单物流
 */
public class OrderLogisticsActivity extends BaseUI implements View.OnClickListener, LogisticsCallback {
    private ImageView iconImage;
    private TextView nameText, codeText, fromText, toText;
    private TextView statusOneText, statusTwoText, statusThreeText, statusFourText;
    /**
     * Each point view is the dot beside one status step. A step is highlighted by swapping its
     * background, and no step is ever cleared.
     */
    private View pointOneView, pointTwoView, pointThreeView, pointFourView;
    
    private RecyclerView logisticsList;

    private LogisticsAdapter logisticsAdapter;

    /**
     * This is the same list instance that was handed to the adapter. Refreshing it in place and
     * then notifying shows new rows without building a new adapter.
     */
    private List<OrderLogisticsBean.DataBean.Data> logisticsItems;
    /**
     * Defaults to -1 when the extra is missing. The values 1 and 2 pin the highlight to step one
     * and make the server state irrelevant.
     */
    private int orderStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_logistics;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        ((TextView) findView(R.id.tv_middle)).setText("订单物流");

        iconImage = (ImageView) findView(R.id.iv_icon);
        nameText = (TextView) findView(R.id.tv_name);
        codeText = (TextView) findView(R.id.tv_code);
        fromText = (TextView) findView(R.id.tv_from);
        statusOneText = (TextView) findView(R.id.tvStatusOne);
        statusTwoText = (TextView) findView(R.id.tvStatusTwo);
        statusThreeText = (TextView) findView(R.id.tvStatusThree);
        statusFourText = (TextView) findView(R.id.tvStatusFour);
        pointOneView = findView(R.id.pointOne);
        pointTwoView = findView(R.id.pointTwo);
        pointThreeView = findView(R.id.pointThree);
        pointFourView = findView(R.id.pointFour);
        toText = (TextView) findView(R.id.tv_to);

        logisticsList = (RecyclerView) findView(R.id.recyclerView);
        // Nested scrolling is turned off for the list; the layout manager is a vertical
        // LinearLayoutManager.
        logisticsList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        logisticsList.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListener() {
        // Runs after the views are bound, since it loads into iconImage and attaches the adapter
        // to logisticsList.
        orderStatus = getIntent().getIntExtra("orderStatus", -1);
        // A missing extra yields -1, which is passed to the presenter unchanged.
        int orderId = getIntent().getIntExtra("orderId", -1);
        Glide.with(this).load(getIntent().getStringExtra("icon_path")).into(iconImage);

        logisticsItems = new ArrayList<>();
        logisticsAdapter = new LogisticsAdapter(R.layout.item_logistics, logisticsItems);
        logisticsList.setAdapter(logisticsAdapter);

        // The activity receives the outcome through its LogisticsCallback methods.
        new MultiViewPresenter(this, new ShopRemoteSource(), this)
                .loadOrderLogistics(orderId);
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
    public void onError(String error) {
        ToastUtils.show(App.getInstance(), error);
    }

    @Override
    public void onLogisticsLoaded(OrderLogisticsBean.DataBean logisticsBean) {
        // Status is compared as the string "200". The null check comes first so equals is never
        // called on null. Any other status shows the server message instead.
        if (logisticsBean.getStatus() != null && logisticsBean.getStatus().equals("200")) {
            String state = logisticsBean.getState();

            // orderStatus 1 labels step one "待发货" and orderStatus 2 labels it "已发货". In both cases
            // the server state is not consulted.
            if (orderStatus == 1 || orderStatus == 2) {
                statusOneText.setText(orderStatus == 1 ? "待发货" : "已发货");
                statusOneText.setBackgroundResource(R.mipmap.order_logistics_bg);
                pointOneView.setBackgroundResource(R.drawable.red_circle_big);
            } else {
                // State "0", "1" or "2" highlights step two, "5" highlights step three, and "3" or
                // "4" highlights step four. Any other value leaves every step at its layout
                // default.
                if (state.equals("0") || state.equals("1") || state.equals("2")) {
                    statusTwoText.setBackgroundResource(R.mipmap.order_logistics_bg);
                    pointTwoView.setBackgroundResource(R.drawable.red_circle_big);

                } else if (state.equals("5")) {
                    statusThreeText.setBackgroundResource(R.mipmap.order_logistics_bg);
                    pointThreeView.setBackgroundResource(R.drawable.red_circle_big);
                    
                } else if (state.equals("3") || state.equals("4")) {
                    // Example: state "4" sets the step-four label to "退签", and "3" sets it to
                    // "已签收".
                    statusFourText.setText(state.equals("3") ? "已签收" : "退签");
                    
                    statusFourText.setBackgroundResource(R.mipmap.order_logistics_bg);
                    pointFourView.setBackgroundResource(R.drawable.red_circle_big);
                }
            }
            
            // String.format with %s writes "null" after the label if the server field is null.
            nameText.setText(String.format("%s%s", "配送企业：", logisticsBean.getShippingName()));
            codeText.setText(String.format("%s%s", "快递单号：", logisticsBean.getNu()));
            fromText.setText(logisticsBean.getFrom());
            toText.setText(logisticsBean.getTo());

            // When data is null, the previously shown entries stay in the list.
            if (logisticsBean.getData() != null) {
                logisticsItems.clear();
                logisticsItems.addAll(logisticsBean.getData());
                logisticsAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.show(App.getInstance(), logisticsBean.getMessage());
        }
    }
}
