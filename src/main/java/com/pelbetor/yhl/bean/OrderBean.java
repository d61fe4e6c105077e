/*
 * Models one page of orders: a data node holding the page's order list and a hasNextPage flag.
 * Each order carries status codes, consignee and address parts, four price doubles, timestamps as
 * strings and a list of the goods lines in that order. The order entry and its goods-line entry
 * implement Serializable while OrderBean and its DataBean do not, so a single order with its lines
 * can be handed on in serialized form but a whole page cannot. Getters return the stored
 * references, so a list obtained from a bean can change it.
 */
package com.pelbetor.yhl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单
 */

public class OrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * Unset, it reads false, so a page whose flag was never set counts as the last.
         */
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
         * Serializing an order also serializes the lyOrderGoods list. This succeeds only when the
         * runtime list object and every element in it are serializable; common JDK lists such as
         * ArrayList are, and LyOrderGoodsBean implements Serializable.
         */
        public static class ListBean implements Serializable {

            private int id;
            private String orderSn;
            /**
             * orderStatus, cancelOrder, refundLogo and commentType are bare ints with no constants
             * or checks. Each defaults to 0, so an order built without them cannot be told apart
             * from one set with 0.
             */
            private int orderStatus;
            /**
             * addTime and payTime are kept as unparsed text. Sorting orders by these strings
             * matches time order only if every value uses the same fixed-width format.
             */
            private String addTime;
            private int cancelOrder;
            private String consignee;
            private String mobile;
            /**
             * province, city, district and address are stored as separate parts and the bean never
             * joins them, so a full address line has to be assembled by whoever reads it.
             */
            private String province;
            private String city;
            private String district;
            private String address;
            /**
             * Each amount is a double set on its own, and the bean derives none of them from the
             * others. If a caller needs a relation among actualPrice, freightPrice,
             * discountedPrice and orderPrice, it must compute or check it itself.
             */
            private double actualPrice;
            private double freightPrice;
            private double discountedPrice;
            private double orderPrice;
            /**
             * Unlike the status fields, orderType is a string, so comparisons on it must use
             * equals rather than ==.
             */
            private String orderType;
            private String payTime;
            private int refundLogo;
            private int commentType;
            /**
             * Plain int; it reads 0 when unset.
             */
            private int afterSaleId;
            /**
             * Null until set. The getter returns the stored list itself, so iterating it needs a
             * null check, and edits made through it change this order.
             */
            private List<LyOrderGoodsBean> lyOrderGoods;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getCancelOrder() {
                return cancelOrder;
            }

            public void setCancelOrder(int cancelOrder) {
                this.cancelOrder = cancelOrder;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public double getActualPrice() {
                return actualPrice;
            }

            public void setActualPrice(double actualPrice) {
                this.actualPrice = actualPrice;
            }

            public double getFreightPrice() {
                return freightPrice;
            }

            public void setFreightPrice(double freightPrice) {
                this.freightPrice = freightPrice;
            }

            public double getDiscountedPrice() {
                return discountedPrice;
            }

            public void setDiscountedPrice(double discountedPrice) {
                this.discountedPrice = discountedPrice;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(double orderPrice) {
                this.orderPrice = orderPrice;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public int getRefundLogo() {
                return refundLogo;
            }

            public void setRefundLogo(int refundLogo) {
                this.refundLogo = refundLogo;
            }

            public int getCommentType() {
                return commentType;
            }

            public void setCommentType(int commentType) {
                this.commentType = commentType;
            }

            public int getAfterSaleId() {
                return afterSaleId;
            }

            public void setAfterSaleId(int afterSaleId) {
                this.afterSaleId = afterSaleId;
            }

            public List<LyOrderGoodsBean> getLyOrderGoods() {
                return lyOrderGoods;
            }

            public void setLyOrderGoods(List<LyOrderGoodsBean> lyOrderGoods) {
                this.lyOrderGoods = lyOrderGoods;
            }

            /**
             * One goods line inside an order, with the same item fields as a cart entry minus
             * check and plus orderId. The two are unrelated types, so moving data between them
             * means copying field by field. It is Serializable so it can travel inside its parent
             * order.
             */
            public static class LyOrderGoodsBean implements Serializable {

                private int id;
                /**
                 * Stored separately from the parent order's id, and nothing keeps the two equal.
                 */
                private int orderId;
                private int spuId;
                private int skuId;
                /**
                 * The bean stores no total for the line; number and retailPrice are set
                 * independently and are never combined here.
                 */
                private int number;
                private String skuName;
                private String spec;
                private String listPicUrl;
                private double retailPrice;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getOrderId() {
                    return orderId;
                }

                public void setOrderId(int orderId) {
                    this.orderId = orderId;
                }

                public int getSpuId() {
                    return spuId;
                }

                public void setSpuId(int spuId) {
                    this.spuId = spuId;
                }

                public int getSkuId() {
                    return skuId;
                }

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }

                public int getNumber() {
                    return number;
                }

                public void setNumber(int number) {
                    this.number = number;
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
            }
        }
    }
}
