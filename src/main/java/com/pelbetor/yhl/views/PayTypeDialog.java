/*
 * Presents a bottom sheet that lists payment types in a RecyclerView, with a pay button and a
 * close icon. The list handed to PayTypeAdapter is the same instance that setPayTypes refills, so
 * updates reach the adapter through notifyDataSetChanged. Adapter selection callbacks and the pay
 * button are forwarded to optional outside listeners, and events are dropped when none is set.
 * Closing goes through a reused MsgDialog whose two buttons call back into this class: one
 * dismisses only the prompt, and the other dismisses the whole sheet.
 */
package com.pelbetor.yhl.views;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.PayTypeAdapter;
import com.pelbetor.yhl.bean.PayTypeBean;

import java.util.ArrayList;
import java.util.List;

public class PayTypeDialog extends Dialog implements View.OnClickListener, PayTypeAdapter
        .InstallmentSelectListener, PayTypeAdapter.PayTypeSelectListener, MsgDialog.CancelListener, MsgDialog.EnsureListener {

    private Context context;
    private RecyclerView recyclerView;
    private PayTypeAdapter adapter;
    private List<PayTypeBean.DataBean> payTypes;
    private Button payButton;
    private MsgDialog messageDialog;
    private SelectionListener selectionListener;
    private TypeSelectListener typeSelectListener;
    private PayListener payListener;

    public PayTypeDialog(@NonNull Context context) {
        this(context, R.style.dialogNoBg);
    }

    public PayTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_pay_type, null);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.bottomDialog);
        // Reads the params assigned when setContentView attaches root, then stretches the sheet to
        // the full screen width in pixels.
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics()
                .widthPixels;
        root.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);

        root.findViewById(R.id.iv_close).setOnClickListener(this);
        payButton = (Button) root.findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);

        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        payTypes = new ArrayList<>();
        adapter = new PayTypeAdapter(context, payTypes);
        adapter.setSelectListener(this);
        adapter.setInstallmentListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void setPayTypes(List<PayTypeBean.DataBean> payTypes) {
        // Refills the list instance shared with the adapter instead of replacing it, because the
        // adapter was given this exact instance.
        this.payTypes.clear();
        this.payTypes.addAll(payTypes);
        adapter.notifyDataSetChanged();
    }

    public void setPayText(String payText) {
        // Prefixes the given amount text with the fixed label, so "10.00" shows as "确认支付10.00".
        payButton.setText("确认支付" + payText);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // The confirmation prompt is built and wired on the first close tap and reused
                // after that.
                if (messageDialog == null) {
                    messageDialog = new MsgDialog(context);
                    messageDialog.setCancelText("确认离开");
                    messageDialog.setEnsureText("继续支付");
                    messageDialog.setHintText("确认放弃付款吗？");
                    messageDialog.showHintInfo("超过订单支付时效后，订单将被取消");
                    // 设置确定按钮的监听
                    messageDialog.setEnsureListener(this);
                    // 设置取消按钮的监听
                    messageDialog.setCancelListener(this);
                }
                messageDialog.show();
                break;
            case R.id.btn_pay:
                if (payListener != null) {
                    // Hands over the whole list rather than a chosen position, so the listener
                    // must work out the choice from the list's contents.
                    payListener.onPay(payTypes);
                }
                break;
        }
    }

    @Override
    public void onPayTypeSelected(int position) {
        if (typeSelectListener != null) {
            typeSelectListener.onItemSelect(position);
        }
    }

    @Override
    public void onInstallmentSelected(int position, int i) {
        if (selectionListener != null) {
            selectionListener.onSelectionMade(position, i);
        }
    }

    @Override
    public void onEnsure() {
        // Continuing to pay closes only the prompt and leaves this sheet open.
        messageDialog.onCancel();
    }

    @Override
    public void onCancel() {
        // MsgDialog has already dismissed itself before calling here, so leaving closes the
        // payment sheet as well.
        dismiss();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setTypeSelectListener(TypeSelectListener typeSelectListener) {
        this.typeSelectListener = typeSelectListener;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public interface SelectionListener {
        void onSelectionMade(int position, int i);
    }

    public interface TypeSelectListener {
        void onItemSelect(int position);
    }

    public interface PayListener {
        void onPay(List<PayTypeBean.DataBean> payTypes);
    }
}
