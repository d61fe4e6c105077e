/*
 * Models the shopping cart as a list of line entries, each naming an item by id, spuId and skuId
 * with its quantity, display text, picture link, unit retail price and a check flag. The outer
 * bean only stores and returns the list, while the entries carry all item data. Nothing here
 * computes totals or validates any value, so a negative number or a zero price is kept as given.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 购物车
 */

public class GoodsCartBean {

    /**
     * Stored by reference: setData keeps the caller's list and getData hands back that same list,
     * so edits made through either side show in the bean; null until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private int spuId;
        private int skuId;
        private int number;
        private String skuName;
        private String spec;
        private String listPicUrl;
        private double retailPrice;
        /**
         * Plain per-line flag with no link to the other fields; a new entry reads false until
         * setCheck is called.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
