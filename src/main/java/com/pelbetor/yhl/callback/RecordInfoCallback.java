/*
 * Delivers one record detail data object, or an error message.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.RecordInfoBean;

/**
 * 售后详情
 */
public interface RecordInfoCallback {
    void onRecordInfoLoaded(RecordInfoBean.DataBean recordBean);

    void onError(String msg);
}
