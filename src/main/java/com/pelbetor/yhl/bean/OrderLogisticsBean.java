/*
 * Holds a shipment tracking result as a three-level tree: the outer bean wraps one DataBean, which
 * carries the status fields, the `nu` value, the from and to places and a list of Data entries,
 * each pairing a context text with an ftime string. Nothing here computes or checks values; every
 * getter returns exactly what its setter last stored, and every reference stays null until set.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 物流信息
 */

public class OrderLogisticsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * status, state and message are all kept as strings; no conversion or comparison between them
     * happens in this type.
     */
    public static class DataBean {

        private String status;
        private String state;
        private String message;
        private String shippingName;
        private String nu;
        private String from;
        private String to;
        /**
         * The list is stored and returned as the same reference, so changes made through getData
         * show up in this bean; it is null until set.
         */
        private List<Data> data;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getShippingName() {
            return shippingName;
        }

        public void setShippingName(String shippingName) {
            this.shippingName = shippingName;
        }

        public String getNu() {
            return nu;
        }

        public void setNu(String nu) {
            this.nu = nu;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public static class Data {

            private String context;
            private String ftime;

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getFtime() {
                return ftime;
            }

            public void setFtime(String ftime) {
                this.ftime = ftime;
            }
        }
    }
}
