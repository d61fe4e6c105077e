/*
 * Delivers one MineBean data object, or an error message on failure.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.MineBean;

/**
 * 关于我们
 */
public interface MineCallback {
    void onMineLoaded(MineBean.DataBean data);

    void onError(String message);
}
