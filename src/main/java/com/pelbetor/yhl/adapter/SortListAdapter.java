/*
 * setData replaces the list and stores one category type. onCreateViewHolder inflates
 * sort_list_item through createItemViewHolder. onBindViewHolder hands off to bindItem, which fills
 * the caption and rounded image and attaches the click. The item list and category type are shared
 * by every row and are changed only through setData.
 */
package com.pelbetor.yhl.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.CategoryBean;
import com.pelbetor.yhl.util.DisplayUtils;
import com.pelbetor.yhl.views.CornerTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain RecyclerView adapter for the product list of one category; the click passes the item plus
 * the category type given in setData.
 */
public class SortListAdapter extends RecyclerView.Adapter {

    /**
     * The list is created here and only cleared and refilled by setData, so the null check in
     * getItemCount never triggers.
     */
    private List<CategoryBean.DataBean.SpuDataBean.SpuListBean> items = new ArrayList<>();
    private OnSpuClickListener listener;
    /**
     * Stays 0 until setData is first called.
     */
    private int categoryType;


    public SortListAdapter(OnSpuClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<CategoryBean.DataBean.SpuDataBean.SpuListBean> list, int categoryType) {
        items.clear();
        // Entries are copied into the adapter's own list, so the caller's later changes to its
        // list are not shown until setData runs again.
        items.addAll(list);
        // Every row reports this same category type when clicked, not its own row position.
        this.categoryType = categoryType;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public SortViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.sort_list_item, parent, false);
        return new SortViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        bindItem((SortViewHolder) holder, position);
    }

    public void bindItem(@NonNull SortViewHolder holder, final int position) {
        final CategoryBean.DataBean.SpuDataBean.SpuListBean item = items.get(position);
        // A null entry is skipped, leaving the holder's views and click listener as they were last
        // bound.
        if (item == null) return;
        holder.brandName.setText(item.getCaption());
        // Glide reshapes the loaded bitmap with CornerTransform, using 2.0 dp passed through
        // DisplayUtils.dpToPx as the radius, before placing it in brandImage.
        Glide.with(holder.itemView.getContext())
                .load(item.getImage())
                .bitmapTransform(new CornerTransform(holder.itemView.getContext(), DisplayUtils.dpToPx(2.0F), 0))
                .into(holder.brandImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The item is fixed at bind time, while categoryType is read on click, so it
                    // reflects the latest setData.
                    listener.onSpuClick(item, categoryType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class SortViewHolder extends RecyclerView.ViewHolder {
        private ImageView brandImage;
        private TextView brandName;

        public SortViewHolder(View view) {
            super(view);
            brandImage = view.findViewById(R.id.ivBrand);
            brandName = view.findViewById(R.id.tvBrand);
        }
    }

    public interface OnSpuClickListener {
        void onSpuClick(CategoryBean.DataBean.SpuDataBean.SpuListBean item, int categoryType);
    }
}
