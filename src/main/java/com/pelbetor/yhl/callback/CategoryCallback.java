/*
 * Delivers the loaded category list, or an error message on failure.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.CategoryBean;

import java.util.List;

/**
 * 分类
 */
public interface CategoryCallback {
    void onCategoryLoaded(List<CategoryBean.DataBean> data);

    void onError(String errorMsg);
}
