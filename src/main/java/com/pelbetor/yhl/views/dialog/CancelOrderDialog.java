/*
 * A bottom sheet that lists cancellation reasons; the user must mark one before confirming. The
 * reasons list is created once and shared with CancelReasonAdapter, so setReasons refills it in
 * place and notifies the adapter. An item click makes the clicked reason the only checked one. The
 * confirm button looks for the checked reason and shows a toast if there is none; otherwise it
 * dismisses and reports the reason. The close icon dismisses and reports the close.
 */
package com.pelbetor.yhl.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.CancelReasonAdapter;
import com.pelbetor.yhl.bean.CancelOrderCotentBean;
import com.pelbetor.yhl.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderDialog extends Dialog implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private Context context;
    private RecyclerView recyclerView;
    private CancelReasonAdapter adapter;
    private List<CancelOrderCotentBean.ContentBean> reasons;

    public CancelOrderDialog(@NonNull Context context) {
        this(context, R.style.dialogNoBg);
    }

    public CancelOrderDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_cancel_order_dialog, null);
        this.setContentView(contentView);

        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams((params));
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.BottomDialog_Animation);

        // Both views route to onClick below, which switches on the view id.
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.btn_ensure).setOnClickListener(this);

        recyclerView = contentView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter holds this same list object, so later updates must mutate it rather than
        // assign a new list.
        reasons = new ArrayList<>();
        adapter = new CancelReasonAdapter(R.layout.item_cancel_order_dialog, reasons);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    public void setReasons(List<CancelOrderCotentBean.ContentBean> reasons) {
        // Clearing and refilling keeps the reference shared with the adapter; a null argument
        // makes addAll throw.
        this.reasons.clear();
        this.reasons.addAll(reasons);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure:
                CancelOrderCotentBean.ContentBean selectedReason = null;
                // If several beans arrive already checked, the last one wins; after any item click
                // at most one is checked.
                for (CancelOrderCotentBean.ContentBean bean : reasons) {
                    if (bean.isCkeck()) {
                        selectedReason = bean;
                    }
                }
                if (selectedReason == null) {
                    ToastUtils.show(context, "请选择取消订单原因");
                    return;
                }
                // The dialog closes before the listener runs, so the listener may open another
                // dialog.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm(selectedReason);
                }
                break;
            case R.id.iv_close:
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
                break;
        }
    }

    /**
     * Item-click handler registered through adapter.setOnItemClickListener(this). It checks the
     * clicked position and unchecks every other one.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicking position 2 of four reasons leaves only index 2 checked; clicking the same row
        // again keeps it checked, so there is no way to uncheck everything.
        for (int i = 0; i < reasons.size(); i++) {
            reasons.get(i).setCkeck(i == position);
        }
        this.adapter.notifyDataSetChanged();
    }


    private OnConfirmListener confirmListener;

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm(CancelOrderCotentBean.ContentBean selectedReason);
    }

    private OnCloseListener closeListener;

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
