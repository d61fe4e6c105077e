/*
 * Shows evaluation images, one per string, where a marker value stands for the add-image slot.
 */
package com.pelbetor.yhl.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;

import java.util.List;

/**
 * 评价添加图片Adapter
 */
public class EvaluateImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public EvaluateImageAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The literal "EVALUATE_TAG" gets the local add-image icon; every other string, null
        // included, is passed to Glide as an image source.
        if("EVALUATE_TAG".equals(item)){
            helper.setImageResource(R.id.iv_icon,R.mipmap.iv_add_image);
        }else{
            Glide.with(mContext)
                    .load(item)
                    .into((ImageView) helper.getView(R.id.iv_icon));
        }
    }
}
