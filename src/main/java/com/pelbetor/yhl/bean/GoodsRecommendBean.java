/*
 * Carries a list of recommended goods, each a small card record with spuId, caption, image, a
 * newProdict int and a price kept as a string. The outer bean stores the caller's list by
 * reference and returns that same list unchanged.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 推荐商品
 */

public class GoodsRecommendBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int spuId;
        private String caption;
        private String image;
        /**
         * Kept as an int under the name as given; unset, it reads 0.
         */
        private int newProdict;
        /**
         * Price stays text, so arithmetic on it needs parsing first.
         */
        private String price;

        public int getSpuId() {
            return spuId;
        }

        public void setSpuId(int spuId) {
            this.spuId = spuId;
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
