/*
 * Binds one review: the reviewer's name, a round avatar, the comment text and a three-column grid
 * of pictures. When the item has no user name, the logged-in user's name from UserPrefs is shown
 * instead. The picture URLs arrive as one comma-separated string, which is split into the list
 * handed to ImageUrlAdapter.
 */
package com.pelbetor.yhl.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.EvaluateListEndBean;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.views.roundimageview.RoundedImageView;

import java.util.Arrays;
import java.util.List;

public class EvaluateAdapter2 extends BaseQuickAdapter<EvaluateListEndBean.DataBean.ListBean, BaseViewHolder> {
    public EvaluateAdapter2(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateListEndBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_name, StringUtils.isEmpty(item.getUserName())? UserPrefs.getInstance().getUsername() :item.getUserName());
        RoundedImageView iv= (RoundedImageView) helper.getView(R.id.iv_icon);
        // The corner radius of 25 is applied on every bind, and the default head image shows while
        // the avatar loads.
        iv.setCornerRadius(25.0F);
        Glide.with(mContext).load(item.getUserUrl()).placeholder(R.mipmap.default_headimg).into(iv);
        helper.setText(R.id.tv_content,item.getComments());
        // With no URL the picture list is emptied, so a recycled row shows no old pictures.
        if (!StringUtils.isEmpty(item.getUrl())){
            RecyclerView imageRecycler=(RecyclerView) helper.getView(R.id.rv_image);
            imageRecycler.setNestedScrollingEnabled(false);
            imageRecycler.setLayoutManager(new GridLayoutManager(mContext,3));
            // For example, "a.jpg,b.jpg" gives two cells, and a trailing comma adds no empty cell
            // because String.split drops trailing empty strings.
            List<String> list= Arrays.asList(item.getUrl().split(","));
            ImageUrlAdapter imageUrlAdapter=new ImageUrlAdapter(R.layout.item_evaluate_image,list);
            imageRecycler.setAdapter(imageUrlAdapter);
        } else {
            ((RecyclerView) helper.getView(R.id.rv_image)).setAdapter(null);
        }


    }
}
