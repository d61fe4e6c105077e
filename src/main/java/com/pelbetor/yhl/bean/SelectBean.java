/*
 * Holds one mutable flag; with only this constructor declared, every instance starts from an
 * explicit value.
 */
package com.pelbetor.yhl.bean;

/**
 * 选中状态
 */

public class SelectBean {

    private boolean select;

    public SelectBean(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
