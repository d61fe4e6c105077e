/*
 * Delivers the loaded address list or an error, plus a separate finish notification.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.LocationsBean;

import java.util.List;

/**
 * 收货地址
 */
public interface LocationCallback {
    void onLocationLoaded(List<LocationsBean.DataBean> locations);

    void onError(String error);

    void onFinish();
}
