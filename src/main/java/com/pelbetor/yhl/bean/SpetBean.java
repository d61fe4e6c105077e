/*
 * Holds a flat list of DataBean entries, each with an int spuId and string activityGoodId, title,
 * pictureUrl and price.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 足迹
 */

public class SpetBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * spuId is an int reading 0 until set, while activityGoodId is a String reading null, so
         * the two ids differ in both type and unset value.
         */
        private int spuId;
        private String activityGoodId;
        private String title;
        private String pictureUrl;
        /**
         * price is a String and is never converted to a number here.
         */
        private String price;

        public int getSpuId() {
            return spuId;
        }

        public void setSpuId(int spuId) {
            this.spuId = spuId;
        }

        public String getActivityGoodId() {
            return activityGoodId;
        }

        public void setActivityGoodId(String activityGoodId) {
            this.activityGoodId = activityGoodId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
