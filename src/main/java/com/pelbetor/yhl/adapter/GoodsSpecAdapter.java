/*
 * Lays out a product's spec groups in a RecyclerView, one row per GoodsSpecBean, each showing its
 * name and a FlowLayout of option chips. Every bind clears the recycled row's chips and inflates
 * fresh ones, picking a red, blank or grey layout from the option's check and show values. Taps on
 * enabled chips report the group and option indexes to an OnSpecClickListener. The adapter changes
 * no selection itself; setSpecs redraws everything.
 */
package com.pelbetor.yhl.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.GoodsSpecBean;
import com.pelbetor.yhl.views.FlowLayout;

import java.util.List;

public class GoodsSpecAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GoodsSpecBean> specs;
    private OnSpecClickListener listener;

    /**
     * Receives the index of the spec group and of the option within it, for example onSpecClick(1,
     * 0) for the first option of the second group.
     */
    public interface OnSpecClickListener{
        void onSpecClick(int specIndex , int specItemIndex);
    }

    public GoodsSpecAdapter(Context context, List<GoodsSpecBean> specs){
        this.context = context;
        this.specs = specs;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever produces SpecViewHolder instances.
        this.bindSpec((SpecViewHolder) holder, position);
    }

    @NonNull
    public SpecViewHolder inflateViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        // 连接布局
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_goods_spec,
                parentViewGroup,false);
        // 绑定视图
        SpecViewHolder specViewHolder = new SpecViewHolder(view);
        return specViewHolder;
    }

    public void bindSpec(@NonNull SpecViewHolder holder, final int position) {

        holder.nameView.setText(specs.get(position).getName());

        // Holders are recycled, so old chips must be removed first, or options from an earlier
        // group would pile up in this row.
        holder.optionsLayout.clearViews();
        this.addOptionViews(specs.get(position).getOptions(), holder.optionsLayout,position);

    }

    @Override
    public int getItemCount() {
        return this.specs.size();
    }

    private void addOptionViews(List<GoodsSpecBean.OptionsBean> options, FlowLayout optionsLayout, final int specIndex) {
        for (int i = 0; i < options.size(); i++) {
            GoodsSpecBean.OptionsBean optionsBean = options.get(i);
            TextView optionView ;
            // Checked options get the red layout and unchecked ones the blank layout.
            if (optionsBean.getCheck()) {
                optionView = (TextView) LayoutInflater.from(this.context)
                        .inflate(R.layout.item_goods_spec_item_red, optionsLayout, false);
            } else {
                optionView = (TextView) LayoutInflater.from(this.context)
                        .inflate(R.layout.item_goods_spec_item_blank, optionsLayout, false);
            }
            optionView.setEnabled(true);
            // A show value other than 1 throws away the chip inflated above and uses a disabled
            // grey one instead, so an unavailable option looks grey even when checked. Disabled
            // views do not deliver clicks.
            if (optionsBean.getShow() != 1){
                optionView = (TextView) LayoutInflater.from(this.context)
                        .inflate(R.layout.item_goods_spec_item_grey, optionsLayout, false);
                optionView.setEnabled(false);
            }
            optionView.setText(optionsBean.getSpecName());
            // The loop index is copied into a final local so each anonymous listener keeps its own
            // option index.
            final int optionIndex = i;
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is read at click time, so a listener set after binding still gets
                    // clicks; with none set, taps are ignored.
                    if (listener != null){
                        listener.onSpecClick(specIndex,optionIndex);
                    }
                }
            });
            optionsLayout.addView(optionView);
        }
    }

    public List<GoodsSpecBean> getSpecs() {
        return specs;
    }

    public void setSpecs(List<GoodsSpecBean> specs) {
        // Replaces the list the adapter reads and rebinds every row; getSpecs hands back this same
        // list object.
        this.specs = specs;
        this.notifyDataSetChanged();
    }

    public void setOnSpecClickListener(OnSpecClickListener listener){
        this.listener = listener;
    }

    /**
     * Holds the group name, the chip container and tv_num, each looked up once per inflated row.
     */
    class SpecViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        FlowLayout optionsLayout;
        TextView numView;

        public SpecViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            optionsLayout = (FlowLayout) itemView.findViewById(R.id.fl_layout);
            numView = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }

}
