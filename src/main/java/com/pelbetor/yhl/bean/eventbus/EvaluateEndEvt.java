/*
 * Carries one boolean, set in the constructor and changeable later, that tells whoever receives
 * this event whether to refresh.
 */
package com.pelbetor.yhl.bean.eventbus;

/**
 * 评价完成事件
 */

public class EvaluateEndEvt {

    private boolean needRefresh;

    public EvaluateEndEvt(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
