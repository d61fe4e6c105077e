/*
 * A bottom-sheet dialog that lists reasons fetched from the server and lets the user pick one.
 * init must be called after construction: it builds the full-width layout, binds the adapter to
 * the shared reasons list and starts the load through MultiViewPresenter, which answers through
 * onReasonsLoaded or onError. Item clicks leave exactly one reason checked. The confirm button
 * finds that reason, dismisses the dialog and passes the reason to each listener that is set.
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
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.bean.CancelOrderCotentBean;
import com.pelbetor.yhl.callback.SearchHistoryCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款/售后原因选择：原因从服务器加载，单选后确定
 */
public class ReasonDialog extends Dialog implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, SearchHistoryCallback {

    /**
     * Kept for inflating, reading screen metrics and showing toasts after construction.
     */
    private Context context;
    private CancelReasonAdapter adapter;
    /**
     * Handed to the adapter by reference, so it is refilled in place; assigning a new list would
     * leave the adapter showing the old one.
     */
    private List<CancelOrderCotentBean.ContentBean> reasons = new ArrayList<>();
    private OnReasonSelectedListener reasonSelectedListener;
    private ReasonCallback reasonCallback;

    public ReasonDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
        this.context = context;
    }

    public void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_reason, null);
        this.setContentView(contentView);
        // Non-null only once setContentView has attached the view, which is why this comes after
        // it; the width is then widened to the full screen width in pixels.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(params);
        Window window = this.getWindow();
        // Anchored to the bottom of the screen with the bottom-sheet animation; a touch outside
        // the dialog closes it.
        window.setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.BottomDialog_Animation);

        contentView.findViewById(R.id.tv_close).setOnClickListener(this);
        contentView.findViewById(R.id.btn_ensure).setOnClickListener(this);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CancelReasonAdapter(R.layout.item_cancel_order_dialog, reasons);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Comes after the adapter is created, because onReasonsLoaded notifies that adapter when
        // the answer arrives.
        new MultiViewPresenter(context, new ShopRemoteSource(), this).loadRefundReasons();
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.reasonSelectedListener = listener;
    }

    public void setReasonCallback(ReasonCallback callback) {
        this.reasonCallback = callback;
    }

    @Override
    public void onReasonsLoaded(List<String> data) {
        // Clearing first means a repeated load replaces the reasons instead of appending to them;
        // each string becomes one bean.
        reasons.clear();
        for (String reason : data) {
            reasons.add(new CancelOrderCotentBean.ContentBean(reason));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        // Only a toast is shown; the list keeps whatever it held before.
        ToastUtils.show(context, message);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every flag is set, not just the tapped one: tapping position 2 after 0 clears 0 and
        // checks 2, so one reason stays checked.
        for (int i = 0; i < reasons.size(); i++) {
            reasons.get(i).setCkeck(i == position);
        }
        // Uses the dialog's own adapter field; the parameter with the same name is the adapter
        // that reported the click.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure:
                CancelOrderCotentBean.ContentBean selected = null;
                // Scans the whole list; because item clicks keep at most one reason checked, the
                // match found is the only one.
                for (CancelOrderCotentBean.ContentBean bean : reasons) {
                    if (bean.isCkeck()) {
                        selected = bean;
                    }
                }
                // With no reason checked, the dialog stays open and only a prompt toast appears.
                if (selected == null) {
                    ToastUtils.show(context, "请选择原因");
                    return;
                }
                // Dismisses before notifying; when both listeners are set, both receive the same
                // bean.
                dismiss();
                if (reasonSelectedListener != null) {
                    reasonSelectedListener.onReasonSelected(selected);
                }
                if (reasonCallback != null) {
                    reasonCallback.fillCause(selected);
                }
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(CancelOrderCotentBean.ContentBean content);
    }

    /**
     * A second way to receive the chosen reason, called after OnReasonSelectedListener.
     */
    public interface ReasonCallback {
        void fillCause(CancelOrderCotentBean.ContentBean contentBean);
    }
}
