/*
 * Holds search results as an outer bean wrapping a DataBean whose list holds ListBean items with
 * id, caption, image, newProdict and price.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 搜索商品
 */

public class SearchGoodsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * id reads 0 until set.
             */
            private int id;
            private String caption;
            private String image;
            /**
             * newProdict is an int that reads 0 until set; its spelling is part of the getter and
             * setter names.
             */
            private int newProdict;
            /**
             * price is a String rather than a number, so it must be parsed before any comparison
             * or sum; comparing the strings orders "10" before "9".
             */
            private String price;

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
        }
    }
}
