/*
 * Lists payment methods, with each row showing a logo, a name and a check mark taken from the
 * item's select flag. When a method has installment options, the row also shows them in a
 * two-column grid. Two optional listeners report taps: one gets the method's position, and the
 * other gets the method's position and the tapped installment's position. The adapter keeps the
 * list it was given and only reads the select flags, so changing a selection means updating the
 * items and redrawing.
 */
package com.pelbetor.yhl.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.PayTypeBean;

import java.util.List;

/**
 * 支付方式列表Adapter
 */
public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.PayTypeViewHolder> {

    private Context context;
    /**
     * Held by reference rather than copied, and it must not be null, because getItemCount calls
     * size on it.
     */
    private List<PayTypeBean.DataBean> types; // 数据

    public PayTypeAdapter(Context context, List<PayTypeBean.DataBean> types) {
        this.context = context;
        this.types = types;
    }

    @NonNull
    @Override
    public PayTypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // 创建布局，实例化ViewHolder
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pay_item, viewGroup, false);
        return new PayTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PayTypeViewHolder viewHolder, final int i) {
        // 设置View的内容
        final PayTypeBean.DataBean type = types.get(i);
        viewHolder.nameView.setText(type.getName());
        // The check icon follows isSelect alone; nothing here clears the flags of other items.
        viewHolder.checkView.setImageResource(type.isSelect() ? R.mipmap.iv_check : R.mipmap.not_check);
        Glide.with(context).load(type.getLogo()).into(viewHolder.logoView);

        // Installment List
        viewHolder.installmentList.setVisibility(type.getDtos() == null || type.getDtos().size() == 0 ? View.GONE : View.VISIBLE);
        // The grid is built only when installments exist; otherwise the list stays hidden and
        // keeps whatever adapter it had before.
        if (type.getDtos() != null && type.getDtos().size() != 0) {
            viewHolder.installmentList.setNestedScrollingEnabled(false);
            // Uses two columns, so four options fill two rows.
            viewHolder.installmentList.setLayoutManager(new GridLayoutManager(context, 2));
            InstallmentAdapter installmentAdapter = new InstallmentAdapter(R.layout.item_pay_fenqi, type.getDtos());
            // InstallmentAdapter registers its label as a clickable child, so this fires on label
            // taps with the installment index; i is this row's position, captured at bind time.
            installmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (installmentListener != null) {
                        installmentListener.onInstallmentSelected(i, position);
                    }
                }
            });
            viewHolder.installmentList.setAdapter(installmentAdapter);
        }

        // Select Type Listener
        viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onPayTypeSelected(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    class PayTypeViewHolder extends RecyclerView.ViewHolder {
        View itemContainer;
        ImageView logoView;
        ImageView checkView;
        TextView nameView;
        RecyclerView installmentList;

        public PayTypeViewHolder(View itemView) {
            super(itemView);

            itemContainer = itemView;
            logoView = itemView.findViewById(R.id.iv_icon);
            checkView = itemView.findViewById(R.id.iv_check);
            nameView = itemView.findViewById(R.id.tv_name);
            installmentList = itemView.findViewById(R.id.rv_fenqi);
        }
    }

    /**
     * Optional, and read at tap time, so it can be set after rows are bound.
     */
    private PayTypeSelectListener selectListener;

    public void setSelectListener(PayTypeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface PayTypeSelectListener {
        void onPayTypeSelected(int position);
    }

    /**
     * Optional; it receives the pay type position and the position of the installment within that
     * pay type.
     */
    private InstallmentSelectListener installmentListener;

    public void setInstallmentListener(InstallmentSelectListener installmentListener) {
        this.installmentListener = installmentListener;
    }

    public interface InstallmentSelectListener {
        void onInstallmentSelected(int payTypePosition, int installmentPosition);
    }
}
