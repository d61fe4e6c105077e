/*
 * Holds one page of after-sales records: the top object wraps a DataBean whose list holds one
 * ListBean per record and whose hasNextPage flag tells whether more pages follow. Every member is
 * a plain getter/setter pair with no checks, so any list or string never set stays null and any
 * number stays 0.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 售后记录
 */

public class AfterSalesServiceRecondBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * May be null or empty; a caller appending page after page checks it before addAll.
         */
        private List<ListBean> list;
        /**
         * Reads false when never set, so an absent flag looks like the last page.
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

        public static class ListBean {

            private int afterSaleId;
            private String orderNum;
            private String createTime;
            private String skuName;
            /**
             * Unit price as a double; no line total is stored, so a total is retailPrice times
             * number, e.g. 12.5 × 2 = 25.0.
             */
            private double retailPrice;
            private int number;
            private String listPicUrl;
            /**
             * An int code whose values are not defined in this class.
             */
            private int state;

            public int getAfterSaleId() {
                return afterSaleId;
            }

            public void setAfterSaleId(int afterSaleId) {
                this.afterSaleId = afterSaleId;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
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

            public String getListPicUrl() {
                return listPicUrl;
            }

            public void setListPicUrl(String listPicUrl) {
                this.listPicUrl = listPicUrl;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }
        }
    }
}
