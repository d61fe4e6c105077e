/*
 * Holds brand categories: each DataBean has a category name, a select flag and a list of
 * CategoryListBean brands, each with a name and an image address. The outer class has no fields of
 * its own, so only the nested types carry data.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 品牌分类
 */

public class BrandTypeBean {


    public static class DataBean {

        private String categoryName;
        /**
         * Starts false and changes only on this instance, so a single-choice list must clear the
         * old entry's flag itself.
         */
        private boolean select;
        private List<CategoryListBean> categoryList;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<CategoryListBean> categoryList) {
            this.categoryList = categoryList;
        }

        public static class CategoryListBean {

            private String brandName;
            private String brandImage;

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getBrandImage() {
                return brandImage;
            }

            public void setBrandImage(String brandImage) {
                this.brandImage = brandImage;
            }
        }
    }
}
