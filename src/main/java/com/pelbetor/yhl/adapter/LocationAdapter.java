/*
 * Binds each saved shipping address to a row. The row shows the recipient with a masked phone
 * number, the region followed by the street address, and a tag and checked icon for the entry
 * whose type is 1.
 */
package com.pelbetor.yhl.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.LocationsBean;

import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<LocationsBean.DataBean, BaseViewHolder> {
    public LocationAdapter(int layoutResId, List<LocationsBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationsBean.DataBean item) {
        // Masks the phone number: the first 3 and last 4 digits are kept, and "13812345678"
        // becomes "138****5678". A short or null phone is shown as it is.
        try {
            helper.setText(R.id.tv_name, item.getRecipient() + "\t\t" + item.getPhone().substring(0, 3) + "****" + item.getPhone().substring(item.getPhone().length() - 4, item.getPhone().length()));
        } catch (Exception e) {
            helper.setText(R.id.tv_name, item.getRecipient() + "\t\t" + (item.getPhone() == null ? "" : item.getPhone()));
        }
        // Only type 1 shows the tag and the checked icon; any other type hides the tag and shows
        // the unchecked icon.
        helper.setVisible(R.id.tv_tag, item.getType() == 1);
        // Region and address are joined with no separator.
        helper.setText(R.id.tv_address, item.getRegionName() + item.getShippingAddress());
        helper.setImageResource(R.id.iv_default, item.getType() == 1 ? R.mipmap.iv_location_check : R.mipmap.iv_location_check_not);
        // Registers these three views so taps on them reach the adapter's item-child click
        // listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.lin_default);
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);
    }
}
