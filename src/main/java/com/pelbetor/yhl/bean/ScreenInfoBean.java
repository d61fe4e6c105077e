/*
 * Holds a list of filter entries that can nest: each DataBean carries category and brand ids and
 * names, a select flag and a categoryList of further DataBean objects, so one type describes every
 * level of the tree.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 筛选分类
 */

public class ScreenInfoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * categoryId and brandId both read 0 until set.
         */
        private int categoryId;
        private String categoryName;
        private int brandId;
        private String brandName;
        private boolean select;
        /**
         * The element type is DataBean itself, so the type puts no limit on nesting depth; code
         * that walks it recursively must stop on a null or empty list.
         */
        private List<DataBean> categoryList;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<DataBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<DataBean> categoryList) {
            this.categoryList = categoryList;
        }
    }
}
