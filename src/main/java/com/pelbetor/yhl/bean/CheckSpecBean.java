/*
 * Holds one chosen specification as a single DataBean whose seven fields, ids, count and prices
 * included, are all Strings with no conversion or checks.
 */
package com.pelbetor.yhl.bean;

/**
 * 选择规格
 */

public class CheckSpecBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * skuId is a String, so an int id taken from another bean needs String.valueOf before it
         * can be compared with this one.
         */
        private String skuId;
        /**
         * num is text, so arithmetic needs Integer.parseInt(num), which throws
         * NumberFormatException on null or non-numeric values.
         */
        private String num;
        private String name;
        private String image;
        /**
         * Prices are strings as well; comparing price with promotionPrice needs parsing first,
         * e.g. new BigDecimal("19.90").compareTo(new BigDecimal("15")) returns 1.
         */
        private String price;
        private String promotionPrice;
        private String spec;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }
    }
}
