/*
 * Plain RecyclerView adapter for a single-choice category list. setData replaces the list, and
 * bindItem paints each row from its bean's select flag. A row click calls selectItem, which moves
 * the flag from selectedPosition to the clicked row and refreshes both rows, and only then hands
 * the clicked bean to the listener. The beans' flags and selectedPosition together hold the
 * selection.
 */
package com.pelbetor.yhl.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    private List<CategoryBean.DataBean> items = new ArrayList<>();
    private OnCategoryClickListener listener;

    public CategoryAdapter(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<CategoryBean.DataBean> categoryList) {
        // This resets the tracked index to the first row, so the next click clears row 0's flag
        // and sets the clicked row's flag.
        selectedPosition = 0;
        items.clear();
        items.addAll(categoryList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public CategoryViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.category_list_item, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        bindItem((CategoryViewHolder) holder, position);
    }

    public void bindItem(@NonNull CategoryViewHolder holder, final int position) {
        final CategoryBean.DataBean category = items.get(position);
        // A null entry is skipped, leaving the holder's text, colours and click listener as they
        // were last bound.
        if (category == null) return;
        holder.categoryName.setText(category.getTypeName());
        holder.categoryName.setTextColor(category.isSelect() ? ContextCompat.getColor(holder.itemView.getContext(), R.color.text_red)
                : ContextCompat.getColor(holder.itemView.getContext(), R.color.text_color));
        holder.categoryName.setBackgroundColor(category.isSelect() ? ContextCompat.getColor(holder.itemView.getContext(), R.color.grey_bg)
                : ContextCompat.getColor(holder.itemView.getContext(), R.color.white));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before the listener runs, so the listener receives a
                // bean that is already flagged as selected.
                selectItem(position);
                if (listener != null) {
                    listener.onCategoryClick(category);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryName;

        public CategoryViewHolder(View view) {
            super(view);
            categoryName = view.findViewById(R.id.tvCategory);
        }
    }

    /**
     * Index of the row whose bean was last flagged by selectItem; it starts at 0, and setData sets
     * it back to 0.
     */
    private int selectedPosition;

    private void selectItem(int position) {
        // Both the old and the new index must fall inside the list, or the click changes no flag;
        // on an empty list nothing changes.
        if (items != null && items.size() > selectedPosition && items.size() > position) {
            items.get(selectedPosition).setSelect(false);
            notifyItemChanged(selectedPosition);
            items.get(position).setSelect(true);
            notifyItemChanged(position);
            selectedPosition = position;
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(CategoryBean.DataBean item);
    }
}
