/*
 * A bottom sheet listing goods parameters in a RecyclerView, with a close icon that dismisses it.
 * The constructor only inflates and positions the panel at full screen width. The caller must then
 * call setArguments, which attaches a vertical layout manager and a fresh GoodsArgumentAdapter
 * over the given list.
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

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.GoodsArgumentAdapter;
import com.pelbetor.yhl.bean.GoodsArgumentBean;

import java.util.List;

public class GoodsArgumentDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RecyclerView recyclerView;

    public GoodsArgumentDialog(@NonNull Context context) {
        this(context, R.style.dialogNoBg);
    }

    public GoodsArgumentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_goods_argument, null);
        this.setContentView(contentView);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);

        // Params exist only after setContentView; inflating with a null parent leaves them unset.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams((params));

        window.setWindowAnimations(R.style.BottomDialog_Animation);

        contentView.findViewById(R.id.ib_close).setOnClickListener(this);
        // Until setArguments runs, the RecyclerView has no layout manager or adapter and shows
        // nothing.
        recyclerView = contentView.findViewById(R.id.rv_argument);
    }


    /**
     * Each call builds a new layout manager and adapter, so calling it again replaces the whole
     * list rather than appending.
     */
    public void setArguments(List<GoodsArgumentBean> goodsArguments) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new GoodsArgumentAdapter(R.layout.item_goods_argument, goodsArguments));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_close) {
            dismiss();
        }
    }
}
