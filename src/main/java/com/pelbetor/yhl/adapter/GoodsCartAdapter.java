/*
 * Renders shopping-cart rows with a check icon, name, image, spec, price and quantity. Taps on the
 * check, add, delete and re-choose views go to the adapter's child-click listener. A single flag
 * shared by every row controls the re-choose button, and changing it rebinds the whole list.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.GoodsCartBean;

import java.util.List;

public class GoodsCartAdapter extends BaseQuickAdapter<GoodsCartBean.DataBean, BaseViewHolder> {

    /**
     * Applies to all rows at once and starts out hidden.
     */
    private boolean reChooseVisible = false;

    public GoodsCartAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public void setReChooseVisible(boolean visible){
        this.reChooseVisible = visible;
        // Every row has to be rebound because convert reads the flag only while it binds.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCartBean.DataBean item) {

        helper.setImageResource(R.id.iv_check, item.isCheck() ? R.mipmap.iv_location_check : R.mipmap.iv_location_check_not);
        helper.setText(R.id.tv_name, item.getSkuName());
        Glide.with(mContext).load(item.getListPicUrl()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_spec, item.getSpec());
        helper.setText(R.id.tv_price, "¥" + item.getRetailPrice());
        // Appending "" makes the quantity text, so an int count is not taken as a string resource
        // id by the other setText overload.
        helper.setText(R.id.tv_sum, item.getNumber() + "");


        helper.setVisible(R.id.tvReChoose, reChooseVisible);

        // Clicks on these child views reach whatever item-child click listener the owner
        // registers; nothing in this adapter acts on them.
        helper.addOnClickListener(R.id.iv_check);
        helper.addOnClickListener(R.id.iv_add);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.tvReChoose);
    }
}
