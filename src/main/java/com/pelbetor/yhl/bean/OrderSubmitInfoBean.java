/*
 * Holds the figures shown before an order is confirmed: a DataBean with the chosen address, three
 * price totals, a shipping fee, the list of selected goods and a coupon list. The address and each
 * goods line are nested static beans with their own getters and setters, and the lists are stored
 * and returned by reference without copying. No total is computed from the goods list here, so
 * actualPrice, orderTotalPrice and sumDiscountedPrice hold whatever was set and are not kept in
 * step with checkedGoodsList or with each other.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 确认订单
 */

public class OrderSubmitInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private CheckedAddressBean checkedAddress;
        /**
         * The three price fields are double, so arithmetic on them follows binary floating point:
         * adding 0.1 and 0.2 gives 0.30000000000000004, not 0.3. Each reads 0.0 until set.
         */
        private double actualPrice;
        private double orderTotalPrice;
        /**
         * Unlike the other amounts, shippingFee is a String, so it stays null until set and must
         * be parsed before it can be added to a price.
         */
        private String shippingFee;
        private double sumDiscountedPrice;
        private List<CheckedGoodsListBean> checkedGoodsList;
        /**
         * Elements are typed only as Object, so callers must check and cast each item themselves.
         */
        private List<Object> couponList;

        public CheckedAddressBean getCheckedAddress() {
            return checkedAddress;
        }

        public void setCheckedAddress(CheckedAddressBean checkedAddress) {
            this.checkedAddress = checkedAddress;
        }

        public double getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(double actualPrice) {
            this.actualPrice = actualPrice;
        }

        public double getOrderTotalPrice() {
            return orderTotalPrice;
        }

        public void setOrderTotalPrice(double orderTotalPrice) {
            this.orderTotalPrice = orderTotalPrice;
        }

        public String getShippingFee() {
            return shippingFee;
        }

        public void setShippingFee(String shippingFee) {
            this.shippingFee = shippingFee;
        }

        public double getSumDiscountedPrice() {
            return sumDiscountedPrice;
        }

        public void setSumDiscountedPrice(double sumDiscountedPrice) {
            this.sumDiscountedPrice = sumDiscountedPrice;
        }

        public List<CheckedGoodsListBean> getCheckedGoodsList() {
            return checkedGoodsList;
        }

        public void setCheckedGoodsList(List<CheckedGoodsListBean> checkedGoodsList) {
            this.checkedGoodsList = checkedGoodsList;
        }

        public List<Object> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<Object> couponList) {
            this.couponList = couponList;
        }

        /**
         * id and type read 0 until set and the four strings read null, so an id of 0 cannot be
         * told apart from an unset one.
         */
        public static class CheckedAddressBean {

            private int id;
            private String recipient;
            private String phone;
            private String regionName;
            private String shippingAddress;
            private int type;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRecipient() {
                return recipient;
            }

            public void setRecipient(String recipient) {
                this.recipient = recipient;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getRegionName() {
                return regionName;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public String getShippingAddress() {
                return shippingAddress;
            }

            public void setShippingAddress(String shippingAddress) {
                this.shippingAddress = shippingAddress;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        public static class CheckedGoodsListBean {

            /**
             * spuId reads 0 until set.
             */
            private int spuId;
            private String skuName;
            private String spec;
            private String listPicUrl;
            /**
             * No field multiplies retailPrice by number; a product such as 12.5 × 3 = 37.5 has to
             * be computed by the caller and is subject to double rounding.
             */
            private double retailPrice;
            /**
             * number is an int with no range check, so zero or negative values are stored as
             * given.
             */
            private int number;

            public int getSpuId() {
                return spuId;
            }

            public void setSpuId(int spuId) {
                this.spuId = spuId;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getListPicUrl() {
                return listPicUrl;
            }

            public void setListPicUrl(String listPicUrl) {
                this.listPicUrl = listPicUrl;
            }

            public double getRetailPrice() {
                return retailPrice;
            }

            public void setRetailPrice(double retailPrice) {
                this.retailPrice = retailPrice;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }
    }
}
