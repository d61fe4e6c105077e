/*
 * Holds the reply to an order submission: an int code, a message and a DataBean whose
 * OrderInfoBean carries the orderSn string.
 */
package com.pelbetor.yhl.bean;

/**
 * 提交订单
 */

public class OrderSubmitBean {

    /**
     * code is a primitive, so it reads 0 until set rather than null.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private OrderInfoBean orderInfo;

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(OrderInfoBean orderInfo) {
            this.orderInfo = orderInfo;
        }

        public static class OrderInfoBean {

            private String orderSn;

            /**
             * Reaching orderSn takes getData().getOrderInfo().getOrderSn(); either intermediate
             * bean may be null until set, so each step needs a check.
             */
            public String getOrderSn() {
                return orderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }
        }
    }
}
