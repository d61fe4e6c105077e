/*
 * Holds one page of coupons: DataBean wraps the coupon list and a hasNextPage flag, and each
 * ListBean describes one coupon. Only ListBean is Serializable, and its fields are all primitives
 * or Strings, so a single coupon can be put into an Intent or Bundle while the wrappers cannot.
 */
package com.pelbetor.yhl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券
 */

public class CouponBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private boolean hasNextPage;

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

        /**
         * Declares no serialVersionUID, so Java computes one from the class shape; adding or
         * removing a field changes it and stops earlier serialized copies from being read.
         */
        public static class ListBean implements Serializable {

            private int couponId;
            private double typePrice;
            /**
             * minPoint is a String while typePrice is a double, so a threshold test needs parsing,
             * e.g. Double.parseDouble("100") gives 100.0 to compare with an order total.
             */
            private String minPoint;
            private String name;
            private String platformType;
            private String sendEndDate;
            /**
             * An int code whose values are not defined in this class.
             */
            private int couponType;

            public int getCouponId() {
                return couponId;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public double getTypePrice() {
                return typePrice;
            }

            public void setTypePrice(double typePrice) {
                this.typePrice = typePrice;
            }

            public String getMinPoint() {
                return minPoint;
            }

            public void setMinPoint(String minPoint) {
                this.minPoint = minPoint;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPlatformType() {
                return platformType;
            }

            public void setPlatformType(String platformType) {
                this.platformType = platformType;
            }

            public String getSendEndDate() {
                return sendEndDate;
            }

            public void setSendEndDate(String sendEndDate) {
                this.sendEndDate = sendEndDate;
            }

            public int getCouponType() {
                return couponType;
            }

            public void setCouponType(int couponType) {
                this.couponType = couponType;
            }
        }
    }
}
