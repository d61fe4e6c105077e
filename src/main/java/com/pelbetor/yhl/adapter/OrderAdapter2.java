/*
 * Renders an order list in which each row shows the order number, the amount payable, a state
 * label, up to two action buttons and a nested list of the order's goods. The state label comes
 * from the refund flag when that flag is positive, otherwise from the order status, while the
 * buttons always follow the order status. Taps on a goods row go to the OrderActionListener set
 * through setListener. Taps on either button reach whatever listens for child clicks on this
 * adapter.
 */
package com.pelbetor.yhl.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.OrderBean;
import com.pelbetor.yhl.util.ColorUtils;

import java.util.List;

/**
 * 订单列表Adapter
 */
public class OrderAdapter2 extends BaseQuickAdapter<OrderBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Read when a goods row is tapped, so it can be set or replaced after rows are bound.
     */
    private OrderActionListener listener;

    public OrderAdapter2(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, OrderBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_order_code, "订单编号:" + item.getOrderSn())
                .setText(R.id.tv_money, "应付金额:¥" + item.getActualPrice());

        // A new layout manager and goods adapter are attached on every bind, because a recycled
        // holder may still show another order's goods.
        RecyclerView rvGoods = helper.getView(R.id.rv_goods);
        rvGoods.setNestedScrollingEnabled(false);
        rvGoods.setLayoutManager(new LinearLayoutManager(mContext));
        OrderGoodsAdapter2 goodsAdapter = new OrderGoodsAdapter2(R.layout.item_order_list_item, item.getLyOrderGoods());
        // Any goods row reports the outer order's layout position, looked up at tap time, rather
        // than the inner row's index.
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onOrderAction(helper.getLayoutPosition());
                }
            }
        });
        rvGoods.setAdapter(goodsAdapter);

        // Both buttons are made visible first so that a recycled holder starts from a known state;
        // each status case below then hides what it does not use.
        helper.setGone(R.id.tv_btn_right, true).setGone(R.id.tv_btn_left, true);

        int orderStatus = item.getOrderStatus();
        // A positive refund flag overrides the order status for the label. Values 1 to 3 have
        // labels, and any other positive value leaves the label empty.
        if (item.getRefundLogo()>0){
            helper.setText(R.id.tv_order_state,
                    item.getRefundLogo() == 1 ? "退款中" :
                            item.getRefundLogo() == 2 ? "已拒绝" :
                                    item.getRefundLogo() == 3 ? "已完成" : "");
        }else{
            helper.setText(R.id.tv_order_state,orderStatus == 0 ? "等待付款" :
                    orderStatus == 1 ? "等待发货" :
                            orderStatus == 2 ? "等待收货" :
                                    orderStatus == 3 ? "交易完成" :
                                            orderStatus == 5 ? "交易关闭" : "");
        }
        // Status 4 and any unlisted value offer no action, so both buttons are hidden.
        switch (item.getOrderStatus()) {
            // Unpaid: the right button becomes the red pay button and the left button is hidden.
            case 0:
                helper.setTextColor(R.id.tv_btn_right, ColorUtils.getColor(mContext,R.color.text_red))
                        .setText(R.id.tv_btn_right, "立即付款")
                        .setBackgroundRes(R.id.tv_btn_right, R.drawable.wire_red_small)
                        .setGone(R.id.tv_btn_left, false);
                break;
            // The right button is hidden and the left button offers logistics.
            case 1:
                helper.setGone(R.id.tv_btn_right, false)
                        .setText(R.id.tv_btn_left, "查看物流");
                break;
            case 2:
                helper.setTextColor(R.id.tv_btn_right, ColorUtils.getColor(mContext, R.color.text_grey))
                        .setText(R.id.tv_btn_right, "确认收货")
                        .setBackgroundRes(R.id.tv_btn_right, R.drawable.wire_grey_small)
                        .setText(R.id.tv_btn_left, "查看物流");
                break;
            case 3:
                // A comment type of 0 asks for an evaluation and 1 links to it; any other value
                // leaves the left button visible with empty text.
                helper.setTextColor(R.id.tv_btn_right, ColorUtils.getColor(mContext, R.color.text_grey))
                        .setText(R.id.tv_btn_right, "再次购买")
                        .setBackgroundRes(R.id.tv_btn_right, R.drawable.wire_grey_small)
                        .setText(R.id.tv_btn_left, item.getCommentType()==0 ? "评价商品" :
                                item.getCommentType()==1 ? "查看评价" : "");
                break;
            case 5:
                helper.setTextColor(R.id.tv_btn_right, ColorUtils.getColor(mContext, R.color.text_grey))
                        .setText(R.id.tv_btn_right, "重新购买")
                        .setBackgroundRes(R.id.tv_btn_right, R.drawable.wire_grey_small)
                        .setText(R.id.tv_btn_left, "删除订单");
                break;
            default:
                helper.setGone(R.id.tv_btn_right, false).setGone(R.id.tv_btn_left, false);
                break;
        }
        // Registering both buttons on every bind makes taps on either one reach the adapter's
        // item-child click listener together with the tapped view.
        helper.addOnClickListener(R.id.tv_btn_left);
        helper.addOnClickListener(R.id.tv_btn_right);
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    public interface OrderActionListener {
        void onOrderAction(int position);
    }
}
