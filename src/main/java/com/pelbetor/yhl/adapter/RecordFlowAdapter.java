/*
 * Draws after-sales progress as a vertical timeline, where each step shows its remark and time
 * beside a dot with connector lines.
 */
package com.pelbetor.yhl.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.RecordInfoBean;

import java.util.List;

/**
 * 历史记录流程适配器
 */

public class RecordFlowAdapter extends BaseQuickAdapter<RecordInfoBean.DataBean.LyAfterSaleFlowListBean, BaseViewHolder> {
    /**
     * The constructor's list, also handed to the superclass, is kept here to read its size when
     * deciding the last row; for example, with 3 steps, row 2 has no bottom line.
     */
    private List flowList;

    public RecordFlowAdapter(int layoutResId, List flowList) {
        super(layoutResId, flowList);
        this.flowList=flowList;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordInfoBean.DataBean.LyAfterSaleFlowListBean item) {
        helper.setText(R.id.tv_content,item.getRemark());
        helper.setText(R.id.tv_time,item.getCreateTime());
        //第一个点不显示上面的线
        helper.setVisible(R.id.v_top,helper.getLayoutPosition()!=0);
        //最后一个点不显示下面的线
        helper.setVisible(R.id.v_bottom,flowList.size()!=0&&(flowList.size()-1)!=helper.getLayoutPosition());
        //第一个点为红点
        helper.setBackgroundRes(R.id.v_circle,helper.getLayoutPosition()==0?R.drawable.red_circle_big:R.drawable.grey_circle_big);
    }
}
