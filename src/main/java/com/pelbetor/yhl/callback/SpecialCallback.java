/*
 * Delivers the list of step entries from SpetBean, or a failure message.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.SpetBean;

import java.util.List;

/**
 * 足迹
 */
public interface SpecialCallback {
    void onStepsLoaded(List<SpetBean.DataBean> data);

    void onStepsFailed(String message);
}
