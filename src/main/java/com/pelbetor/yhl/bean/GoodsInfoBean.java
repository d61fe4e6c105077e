/*
 * Holds a goods detail response: one data node with an end time string and a nested goodsSpu
 * record describing the item. The nested record keeps identifiers and the stock count as ints, and
 * nearly everything else, including amounts, image lists and spec and parameter items, as raw
 * strings. Callers must parse those strings themselves before using them as numbers or lists.
 * Every level is reached through getters that return the stored references, so data, goodsSpu and
 * each string are null until set, and a caller walking getData().getGoodsSpu() must check each
 * step.
 */
package com.pelbetor.yhl.bean;

/**
 * 商品详情
 */

public class GoodsInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private GoodsSpuBean goodsSpu;
        /**
         * Kept as unparsed text; nothing here checks its format or compares it with a clock.
         */
        private String endTime;

        public GoodsSpuBean getGoodsSpu() {
            return goodsSpu;
        }

        public void setGoodsSpu(GoodsSpuBean goodsSpu) {
            this.goodsSpu = goodsSpu;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public static class GoodsSpuBean {

            private int id;
            private int skuId;
            private int num;
            private String name;
            private String caption;
            private String image;
            /**
             * minAmount and maxAmount are strings, not numbers, so the bean never checks that the
             * minimum is at or below the maximum. Any comparison needs parsing first, because
             * comparing them as text puts "9.5" after "10".
             */
            private String minAmount;
            private String maxAmount;
            private String discountsString;
            private String rotateImage;
            /**
             * rotateImage, images, specItems and paraItems are each held whole as one string, and
             * the bean does no splitting or decoding of them.
             */
            private String images;
            private String specItems;
            private String paraItems;
            /**
             * Bare int with no validation; an unset record reads 0, so an unset value cannot be
             * told apart from a sent 0.
             */
            private int shelfStatus;
            /**
             * payKey and payValue are stored independently, so nothing keeps them set together.
             */
            private String payKey;
            private String payValue;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCaption() {
                return caption;
            }

            public void setCaption(String caption) {
                this.caption = caption;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getMinAmount() {
                return minAmount;
            }

            public void setMinAmount(String minAmount) {
                this.minAmount = minAmount;
            }

            public String getMaxAmount() {
                return maxAmount;
            }

            public void setMaxAmount(String maxAmount) {
                this.maxAmount = maxAmount;
            }

            public String getDiscountsString() {
                return discountsString;
            }

            public void setDiscountsString(String discountsString) {
                this.discountsString = discountsString;
            }

            public String getRotateImage() {
                return rotateImage;
            }

            public void setRotateImage(String rotateImage) {
                this.rotateImage = rotateImage;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getSpecItems() {
                return specItems;
            }

            public void setSpecItems(String specItems) {
                this.specItems = specItems;
            }

            public String getParaItems() {
                return paraItems;
            }

            public void setParaItems(String paraItems) {
                this.paraItems = paraItems;
            }

            public int getShelfStatus() {
                return shelfStatus;
            }

            public void setShelfStatus(int shelfStatus) {
                this.shelfStatus = shelfStatus;
            }

            public String getPayKey() {
                return payKey;
            }

            public void setPayKey(String payKey) {
                this.payKey = payKey;
            }

            public String getPayValue() {
                return payValue;
            }

            public void setPayValue(String payValue) {
                this.payValue = payValue;
            }
        }
    }
}
