/*
 * Delivers the same MineBean data type as MineCallback, or an error message.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.MineBean;

/**
 * 关于我们
 */
public interface MineInfoCallback {
    void onMineInfoLoaded(MineBean.DataBean mineBean);

    void onError(String msg);
}
