package com.pelbetor.yhl.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.AfterSalesServiceRecondBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后记录适配器
 */

public class AfterSalesRecordAdapter extends a_2<AfterSalesServiceRecondBean.DataBean.ListBean, b_2> {
    /**
     * Optional; with none set, clicks inside a record do nothing.
     */
    private OnRecordClickListener listener;

    public AfterSalesRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(final b_2 helper, AfterSalesServiceRecondBean.DataBean.ListBean item) {
        // The order number and creation time sit on one line, split by two tab characters.
        helper.a(R.id.tv_title,item.getOrderNum()+"\t\t"+item.getCreateTime());
        RecyclerView rvGoods= (RecyclerView) helper.b(R.id.rv_goods);
        // Turns off nested scrolling so the inner list does not scroll on its own inside the outer
        // list.
        rvGoods.setNestedScrollingEnabled(false);
        rvGoods.setLayoutManager(new LinearLayoutManager(b));
        // The inner list always holds just this one record, because the goods fields come from the
        // record itself.
        List<AfterSalesServiceRecondBean.DataBean.ListBean> list=new ArrayList<>();
        list.add(item);
        AfterSalesGoodsAdapter adapter=new AfterSalesGoodsAdapter(R.layout.item_after_sales_service_recond_goods,list);
        rvGoods.setAdapter(adapter);
        // A click on the inner goods row is reported with the outer row's position, read when the
        // click happens.
        adapter.a(new a_2.a_3() {
            @Override
            public void a(a_2 adapter, View view, int position) {
                if (listener != null) {
                    listener.onRecordClick(helper.getLayoutPosition());
                }
            }
        });
    }


    public void setListener(OnRecordClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecordClickListener {
        void onRecordClick(int position);
    }
}
