/*
 * Shows brands in a RecyclerView list. Each row is inflated from sort_list_item and holds the
 * brand name and a Glide-loaded logo with rounded corners. The caller passes a BrandClickListener
 * at construction and supplies data through updateBrands, which replaces the adapter's own list
 * and stores one category type for all rows. Binding reads that list by position, and a row tap
 * hands the bound brand plus the stored category type back to the listener.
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

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> {

    /**
     * Owned by the adapter: updateBrands copies elements into it rather than keeping the caller's
     * list, so later changes to the caller's list do not show until the next update.
     */
    private List<CategoryBean.DataBean.BrandDataBean.BrandListBean> brands = new ArrayList<>();
    private BrandClickListener listener;
    /**
     * This is one category type for the whole list, not per item. It is passed back unchanged on
     * every click.
     */
    private int categoryType;

    /**
     * The listener may be null; taps are then ignored, because onClick checks it before calling.
     */
    public BrandAdapter(BrandClickListener listener) {
        this.listener = listener;
    }

    /**
     * The brands are copied into the owned list, then the whole list redraws with the new category
     * type.
     */
    public void updateBrands(List<CategoryBean.DataBean.BrandDataBean.BrandListBean> brands, int categoryType) {
        // Passing null for brands throws at addAll, after the old rows have already been cleared.
        this.brands.clear();
        this.brands.addAll(brands);
        this.categoryType = categoryType;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BrandViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BrandViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sort_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BrandViewHolder brandViewHolder, int i) {
        final CategoryBean.DataBean.BrandDataBean.BrandListBean brand = brands.get(i);
        // A null entry returns early, so a recycled holder keeps the name, logo and click listener
        // from its previous binding.
        if (brand == null) {
            return;
        }
        brandViewHolder.nameView.setText(brand.getBrandName());
        Glide.with(brandViewHolder.itemView.getContext())
                .load(brand.getBrandImage())
                .transform(new CornerTransform(brandViewHolder.itemView.getContext(),
                        DisplayUtils.dpToPx(2.0F), 0))
                .into(brandViewHolder.logoView);

        // The brand is captured at bind time. Each click reports that brand together with the
        // current categoryType.
        brandViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBrandClick(brand, categoryType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoView;
        private TextView nameView;

        public BrandViewHolder(@NonNull View itemView) {
            super(itemView);

            logoView = itemView.findViewById(R.id.ivBrand);
            nameView = itemView.findViewById(R.id.tvBrand);
        }
    }

    public interface BrandClickListener {
        void onBrandClick(CategoryBean.DataBean.BrandDataBean.BrandListBean brand, int categoryType);
    }
}
