/*
 * Holds a data node with seven text entries: protocol, phone, email, statement, repurchase, refund
 * and shipping. All are plain strings stored and returned as given, and nothing here formats,
 * checks or links them. Each reads null until its setter is called, so a display of any entry must
 * handle null.
 */
package com.pelbetor.yhl.bean;

/**
 * 关于我们
 */

public class MineBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each entry, including the longer ones like statement and refund, is held whole in a
         * single string with no length limit or trimming.
         */
        private String protocol;
        private String phone;
        private String email;
        private String statement;
        private String repurchase;
        private String refund;
        private String shipping;

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getStatement() {
            return statement;
        }

        public void setStatement(String statement) {
            this.statement = statement;
        }

        public String getRepurchase() {
            return repurchase;
        }

        public void setRepurchase(String repurchase) {
            this.repurchase = repurchase;
        }

        public String getRefund() {
            return refund;
        }

        public void setRefund(String refund) {
            this.refund = refund;
        }

        public String getShipping() {
            return shipping;
        }

        public void setShipping(String shipping) {
            this.shipping = shipping;
        }
    }
}
