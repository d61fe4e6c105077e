/*
 * A bottom sheet showing one block of text, set through setContent, at full screen width, with a
 * close icon that dismisses it.
 */
package com.pelbetor.yhl.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelbetor.yhl.R;

/**
 * 商品服务状态展示
 */
public class GoodsServerStateDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView contentView;

    public GoodsServerStateDialog(@NonNull Context context) {
        this(context, R.style.dialogNoBg);
    }

    public GoodsServerStateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_goods_server_state, null);
        this.setContentView(contentView);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);

        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams((params));

        window.setWindowAnimations(R.style.BottomDialog_Animation);

        contentView.findViewById(R.id.ib_close).setOnClickListener(this);
        // The local contentView is the inflated root, while the field of the same name holds the
        // tv_content TextView that setContent writes to.
        this.contentView = contentView.findViewById(R.id.tv_content);
    }


    /**
     * Safe to call before or after show, since the TextView is bound in the constructor.
     */
    public void setContent(String content){
        contentView.setText(content);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_close) {
            dismiss();
        }
    }
}
