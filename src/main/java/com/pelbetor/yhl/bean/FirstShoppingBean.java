/*
 * Holds the home-page response: the top object wraps a DataBean with seven lists and one endTime
 * string. goodMall, skillMall, handpick, boom and stochasticList hold goods cards, and handpick
 * and stochasticList share the HandpickBean type; brand and category hold simple id, name and
 * image entries. The card types repeat largely the same fields (id, caption, image, price figures,
 * saleNum, payKey) but are separate classes, so a change to one does not carry over to the others.
 * All fields are plain getter/setter pairs; any list or string never set stays null, and numbers
 * stay 0.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 首页数据
 */

public class FirstShoppingBean {

    /**
     * Null when never set, so check getData() before reading any list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each list is set on its own and may be null or empty, so a reader checks each list
         * before calling size or get.
         */
        private List<GoodMallBean> goodMall;
        private List<SkillMallBean> skillMall;
        private List<HandpickBean> handpick;
        private List<BoomBean> boom;
        /**
         * Reuses HandpickBean, so its entries also carry newProdict and can be bound by the same
         * code as handpick.
         */
        private List<HandpickBean> stochasticList;
        private List<BrandBean> brand;
        /**
         * The element type is the nested FirstShoppingBean.DataBean.CategoryBean, not the
         * top-level CategoryBean of this package; a file using both must qualify one name.
         */
        private List<CategoryBean> category;
        /**
         * The only non-list field of DataBean, held as a String; anything timed from it must parse
         * it, and no format is fixed here.
         */
        private String endTime;

        public List<GoodMallBean> getGoodMall() {
            return goodMall;
        }

        public void setGoodMall(List<GoodMallBean> goodMall) {
            this.goodMall = goodMall;
        }

        public List<SkillMallBean> getSkillMall() {
            return skillMall;
        }

        public void setSkillMall(List<SkillMallBean> skillMall) {
            this.skillMall = skillMall;
        }

        public List<HandpickBean> getHandpick() {
            return handpick;
        }

        public void setHandpick(List<HandpickBean> handpick) {
            this.handpick = handpick;
        }

        public List<BoomBean> getBoom() {
            return boom;
        }

        public void setBoom(List<BoomBean> boom) {
            this.boom = boom;
        }

        public List<HandpickBean> getStochasticList() {
            return stochasticList;
        }

        public void setStochasticList(List<HandpickBean> stochasticList) {
            this.stochasticList = stochasticList;
        }

        public List<BrandBean> getBrand() {
            return brand;
        }

        public void setBrand(List<BrandBean> brand) {
            this.brand = brand;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * A goods card with a price range held in two doubles, e.g. 9.9 and 29.9; nothing here
         * keeps minAmount at or below maxAmount or merges equal values.
         */
        public static class GoodMallBean {

            private int id;
            private String caption;
            private String image;
            /**
             * As doubles, sums of these prices can carry binary rounding, e.g. 0.1 + 0.2 gives
             * 0.30000000000000004, so formatting is left to the reader.
             */
            private double minAmount;
            private double maxAmount;
            /**
             * An int sales count; no upper bound or formatting is applied here.
             */
            private int saleNum;
            /**
             * An opaque String carried with each card; nothing in these classes reads or checks
             * it.
             */
            private String payKey;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public double getMinAmount() {
                return minAmount;
            }

            public void setMinAmount(double minAmount) {
                this.minAmount = minAmount;
            }

            public double getMaxAmount() {
                return maxAmount;
            }

            public void setMaxAmount(double maxAmount) {
                this.maxAmount = maxAmount;
            }

            public int getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(int saleNum) {
                this.saleNum = saleNum;
            }

            public String getPayKey() {
                return payKey;
            }

            public void setPayKey(String payKey) {
                this.payKey = payKey;
            }
        }

        /**
         * Unlike the other cards it has both id and goodsSpuId, and a single seckillPrice in place
         * of minAmount; which id a caller passes on is decided outside this class.
         */
        public static class SkillMallBean {

            private int id;
            private int goodsSpuId;
            private String caption;
            private String image;
            /**
             * seckillPrice and maxAmount are independent doubles, e.g. 19.9 and 39.9; no ordering
             * between them is enforced.
             */
            private double seckillPrice;
            private double maxAmount;
            private int saleNum;
            /**
             * payKey appears on every card type but not on BrandBean or CategoryBean, each time as
             * a separate field.
             */
            private String payKey;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getGoodsSpuId() {
                return goodsSpuId;
            }

            public void setGoodsSpuId(int goodsSpuId) {
                this.goodsSpuId = goodsSpuId;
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

            public double getSeckillPrice() {
                return seckillPrice;
            }

            public void setSeckillPrice(double seckillPrice) {
                this.seckillPrice = seckillPrice;
            }

            public double getMaxAmount() {
                return maxAmount;
            }

            public void setMaxAmount(double maxAmount) {
                this.maxAmount = maxAmount;
            }

            public int getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(int saleNum) {
                this.saleNum = saleNum;
            }

            public String getPayKey() {
                return payKey;
            }

            public void setPayKey(String payKey) {
                this.payKey = payKey;
            }
        }

        /**
         * Element type of both handpick and stochasticList; it has GoodMallBean's fields plus
         * newProdict.
         */
        public static class HandpickBean {

            private int id;
            private String caption;
            private String image;
            private double minAmount;
            private double maxAmount;
            private int saleNum;
            private String payKey;
            /**
             * An int code whose values are not defined in this class; callers compare it against
             * the codes they expect.
             */
            private int newProdict;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public double getMinAmount() {
                return minAmount;
            }

            public void setMinAmount(double minAmount) {
                this.minAmount = minAmount;
            }

            public double getMaxAmount() {
                return maxAmount;
            }

            public void setMaxAmount(double maxAmount) {
                this.maxAmount = maxAmount;
            }

            public int getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(int saleNum) {
                this.saleNum = saleNum;
            }

            public String getPayKey() {
                return payKey;
            }

            public void setPayKey(String payKey) {
                this.payKey = payKey;
            }

            public int getNewProdict() {
                return newProdict;
            }

            public void setNewProdict(int newProdict) {
                this.newProdict = newProdict;
            }
        }

        /**
         * Same fields as GoodMallBean, but a separate class, so one cannot stand in for the other
         * without copying each field.
         */
        public static class BoomBean {

            private int id;
            private String caption;
            private String image;
            private double minAmount;
            private double maxAmount;
            private int saleNum;
            private String payKey;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public double getMinAmount() {
                return minAmount;
            }

            public void setMinAmount(double minAmount) {
                this.minAmount = minAmount;
            }

            public double getMaxAmount() {
                return maxAmount;
            }

            public void setMaxAmount(double maxAmount) {
                this.maxAmount = maxAmount;
            }

            public int getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(int saleNum) {
                this.saleNum = saleNum;
            }

            public String getPayKey() {
                return payKey;
            }

            public void setPayKey(String payKey) {
                this.payKey = payKey;
            }
        }

        /**
         * Brand entry with an int brandId and name and image strings; the brand list in the
         * top-level CategoryBean uses brandName instead of name.
         */
        public static class BrandBean {

            private int brandId;
            private String name;
            private String image;

            public int getBrandId() {
                return brandId;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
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
        }

        /**
         * Category entry with an int categoryId and name and image strings; see the note on the
         * category field about the clashing class name.
         */
        public static class CategoryBean {

            private int categoryId;
            private String name;
            private String image;

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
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
        }
    }
}
