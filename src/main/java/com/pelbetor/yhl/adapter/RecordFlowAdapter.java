package com.pelbetor.yhl.adapter;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.RecordInfoBean;

import java.util.List;

/**
 * 历史记录流程适配器
 */

public class RecordFlowAdapter extends a_2<RecordInfoBean.DataBean.LyAfterSaleFlowListBean, b_2> {
    /**
     * The same list reference as the adapter's data; its size decides which row is last.
     */
    private List flowList;

    public RecordFlowAdapter(int layoutResId, List flowList) {
        super(layoutResId, flowList);
        this.flowList=flowList;
    }

    @Override
    protected void a(b_2 helper, RecordInfoBean.DataBean.LyAfterSaleFlowListBean item) {
        // Draws one step of a vertical timeline; rows are joined by top and bottom line segments.
        helper.a(R.id.tv_content,item.getRemark());
        helper.a(R.id.tv_time,item.getCreateTime());
        //第一个点不显示上面的线
        helper.b(R.id.v_top,helper.getLayoutPosition()!=0);
        //最后一个点不显示下面的线
        helper.b(R.id.v_bottom,flowList.size()!=0&&(flowList.size()-1)!=helper.getLayoutPosition());
        //第一个点为红点
        helper.c(R.id.v_circle,helper.getLayoutPosition()==0?R.drawable.red_circle_big:R.drawable.grey_circle_big);
    }
}
