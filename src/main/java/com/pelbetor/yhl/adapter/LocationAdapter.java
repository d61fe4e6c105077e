package com.pelbetor.yhl.adapter;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.LocationsBean;

import java.util.List;

/**
 * Address list rows. A type of 1 marks the default address.
 */
public class LocationAdapter extends a_2<LocationsBean.DataBean, b_2> {
    public LocationAdapter(int layoutResId, List<LocationsBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(b_2 helper, LocationsBean.DataBean item) {
        // Masks the phone number: the first 3 and last 4 digits are kept, and "13812345678"
        // becomes "138****5678". A short or null phone is shown as it is.
        try {
            helper.a(R.id.tv_name, item.getRecipient() + "\t\t" + item.getPhone().substring(0, 3) + "****" + item.getPhone().substring(item.getPhone().length() - 4, item.getPhone().length()));
        } catch (Exception e) {
            helper.a(R.id.tv_name, item.getRecipient() + "\t\t" + (item.getPhone() == null ? "" : item.getPhone()));
        }
        helper.b(R.id.tv_tag, item.getType() == 1);
        helper.a(R.id.tv_address, item.getRegionName() + item.getShippingAddress());
        helper.a(R.id.iv_default, item.getType() == 1 ? R.mipmap.iv_location_check : R.mipmap.iv_location_check_not);
        // Registers child views for clicks; the clicks arrive through the adapter's child click
        // listener.
        helper.a(R.id.lin_default);
        helper.a(R.id.tv_edit);
        helper.a(R.id.tv_delete);
    }
}
