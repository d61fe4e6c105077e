/*
 * Holds a banner list: the top object wraps a DataBean whose list holds ListBean entries, each
 * with an image address, the strings bannerWay and bannerType, and a BannerParamBean. The param
 * object gathers several optional targets, all kept as strings, and nothing in these classes
 * checks or converts them.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 轮播图
 */

public class BannerBean {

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

            private String bannerImage;
            /**
             * bannerWay and bannerType are free text; their allowed values are not set by this
             * class.
             */
            private String bannerWay;
            private String bannerType;
            /**
             * Stays null when never set, so check it before reading any of its four fields.
             */
            private BannerParamBean bannerParam;

            public String getBannerImage() {
                return bannerImage;
            }

            public void setBannerImage(String bannerImage) {
                this.bannerImage = bannerImage;
            }

            public String getBannerWay() {
                return bannerWay;
            }

            public void setBannerWay(String bannerWay) {
                this.bannerWay = bannerWay;
            }

            public String getBannerType() {
                return bannerType;
            }

            public void setBannerType(String bannerType) {
                this.bannerType = bannerType;
            }

            public BannerParamBean getBannerParam() {
                return bannerParam;
            }

            public void setBannerParam(BannerParamBean bannerParam) {
                this.bannerParam = bannerParam;
            }

            public static class BannerParamBean {

                /**
                 * Ids are strings here too, so numeric use needs parsing, e.g.
                 * Integer.parseInt(spuId), which throws NumberFormatException on null or non-digit
                 * text; endTime likewise has no fixed format in this class.
                 */
                private String endTime;
                private String activityGoodId;
                private String spuId;
                private String url;

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getActivityGoodId() {
                    return activityGoodId;
                }

                public void setActivityGoodId(String activityGoodId) {
                    this.activityGoodId = activityGoodId;
                }

                public String getSpuId() {
                    return spuId;
                }

                public void setSpuId(String spuId) {
                    this.spuId = spuId;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
