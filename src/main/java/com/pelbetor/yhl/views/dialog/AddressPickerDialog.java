/*
 * A dialog anchored to the bottom of the screen that wraps an AddressPickerView. The constructor
 * inflates the layout, sizes it and hooks the picker's confirm callback. That callback carries the
 * address text plus province, city and district indices, and is passed on to whatever
 * OnPickedListener the caller has set. setData hands the area list straight to the picker.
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

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.AreaBean;
import com.pelbetor.yhl.views.AddressPickerView;

import java.util.List;

/**
 * 地址选择对话框
 */
public class AddressPickerDialog extends Dialog {

    private Context context;
    private List<AreaBean.DataBean> areaList;
    private AddressPickerView addressPicker;

    public AddressPickerDialog(@NonNull Context context) {
        this(context, R.style.dialogNoBg);
    }

    public AddressPickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_address_picker, null);
        this.setContentView(contentView);

        // Inflating with a null parent leaves the view without layout params, so they are read
        // only after setContentView has attached it to the window.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        // The height follows the screen width, not its height: a 1080 px wide screen gives a 1080
        // × 864 px panel.
        params.height = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        contentView.setLayoutParams(params);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.BottomDialog_Animation);

        addressPicker = contentView.findViewById(R.id.apvAddress);
        addressPicker.setOnAddressPickerSure(new AddressPickerView.OnSureListener() {
            @Override
            public void onSure(String address, int province, int city, int district) {
                // Picks made before setOnSureListener is called are dropped.
                if (sureListener != null) {
                    sureListener.onPicked(address, province, city, district);
                }
            }
        });
    }

    /**
     * The picker is bound in initView, so this can be called any time after construction.
     */
    public void setData(List<AreaBean.DataBean> areaList) {
        this.areaList = areaList;
        addressPicker.setData(this.areaList);
    }

    /**
     * The anonymous callback reads this field at click time, so a listener set after construction
     * still takes effect.
     */
    private OnPickedListener sureListener;

    public void setOnSureListener(OnPickedListener listener) {
        this.sureListener = listener;
    }

    public interface OnPickedListener {
        void onPicked(String address, int provinceIndex, int cityIndex, int districtIndex);
    }
}
