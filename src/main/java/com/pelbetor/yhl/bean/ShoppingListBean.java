/*
 * Holds one page of a goods listing: the outer bean wraps a DataBean with the ListBean items, a
 * hasNextPage flag and a bannerUrl string. ListBean has the same fields as the search result item
 * plus saleNum, but the two are separate types and cannot be assigned to each other.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 商品列表
 */

public class ShoppingListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The list is stored and returned by reference, so appending a later page to it changes
         * this bean.
         */
        private List<ListBean> list;
        /**
         * hasNextPage reads false until set, so an unset value looks the same as a last page; its
         * getter is named isHasNextPage.
         */
        private boolean hasNextPage;
        private String bannerUrl;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public static class ListBean {

            private int id;
            private String caption;
            private String image;
            private int newProdict;
            /**
             * price is a String and saleNum an int; ordering by price needs parsing first, because
             * string order puts "100" before "25".
             */
            private String price;
            private int saleNum;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCaption() {
                return caption;
            }

            public void setCaption(String caption) {
                this.caption = caption;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getNewProdict() {
                return newProdict;
            }

            public void setNewProdict(int newProdict) {
                this.newProdict = newProdict;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(int saleNum) {
                this.saleNum = saleNum;
            }
        }
    }
}
