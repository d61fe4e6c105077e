/*
 * Binds one comment row for each item of an evaluation form. A row has an avatar image, a
 * five-star score picker, an anonymity toggle, a text box and a grid of picked images. Every input
 * writes straight back into the row's bean, so the beans hold what the user entered when the list
 * is read later. Each bind builds new child adapters for the stars and the images. Image taps are
 * passed up through OnEvaluateImageClickListener with the row's layout position and the tapped
 * image's index.
 */
package com.pelbetor.yhl.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.EvaluateListBean;
import com.pelbetor.yhl.bean.SelectBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateListBean.DataBean.ListBean.LyCommentsBean, BaseViewHolder> {
    public EvaluateAdapter(int layoutResId, List<EvaluateListBean.DataBean.ListBean.LyCommentsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final EvaluateListBean.DataBean.ListBean.LyCommentsBean item) {
        Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_icon));
        // Builds five star states from the stored score; for example, a score of 3 marks indices 0
        // to 2 as selected and indices 3 and 4 as not.
        List<SelectBean> selects = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            selects.add(new SelectBean(i < item.getSelScore()));
        }
        RecyclerView rv_choose = helper.getView(R.id.rv_choose);
        rv_choose.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        SelectAdapter selectAdapter = new SelectAdapter(R.layout.item_select, selects);
        selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the star at position 2 stores a score of 3 and selects stars 0 to 2,
                // which matches how the list is built above.
                item.setSelScore(position + 1);
                for (int i = 0; i < selects.size(); i++) {
                    if (i <= position) {
                        selects.get(i).setSelect(true);
                    } else {
                        selects.get(i).setSelect(false);
                    }
                }
                selectAdapter.notifyDataSetChanged();
            }
        });
        rv_choose.setAdapter(selectAdapter);
        ToggleButton btnTg = helper.getView(R.id.btn_tg);
        btnTg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.setAnonymity(1);
                } else {
                    item.setAnonymity(0);
                }
            }
        });
        // A reused row shows this item's choice; the listener above keeps it in this item.
        btnTg.setChecked(item.isAnonymity() == 1);
        final EditText editText = helper.getView(R.id.et_content);
        // The watcher of the row's previous item is removed, so typing reaches this item only. The
        // text is saved trimmed.
        editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.et_content));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = editText.getText().toString().trim();
                item.setEvaluateStr(content);
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.et_content, watcher);
        // setText runs after the new watcher is attached, so it fires afterTextChanged and stores
        // the item's text back in trimmed form.
        editText.setText(item.getEvaluateStr());
        final RecyclerView rvImage = helper.getView(R.id.rv_image);
        // Adds the EVALUATE_TAG entry while there are fewer than 9 paths and the row has none yet;
        // the tag entry itself counts toward the 9.
        if (item.getPaths().size() < 9 && !item.getPaths().contains("EVALUATE_TAG")) {
            item.getPaths().add("EVALUATE_TAG");
        }
        // The adapter works on the item's own path list, so the tag entry added above is part of
        // its data.
        EvaluateImageAdapter imageAdapter = new EvaluateImageAdapter(R.layout.item_select_image, item.getPaths());
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onImageClickListener != null) {
                    // Reports the row's layout position and the index within that row's path list;
                    // that index may point at the EVALUATE_TAG entry.
                    onImageClickListener.onImageClick(helper.getLayoutPosition(), position);
                }
            }
        });
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImage.setAdapter(imageAdapter);
    }

    /**
     * Null until set; image taps are ignored while it is null.
     */
    private OnEvaluateImageClickListener onImageClickListener;

    public void setOnImageClickListener(OnEvaluateImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnEvaluateImageClickListener {
        /**
         * position is the row's layout position in this adapter; childPosition is the index in
         * that row's path list.
         */
        void onImageClick(int position, int childPosition);
    }
}
