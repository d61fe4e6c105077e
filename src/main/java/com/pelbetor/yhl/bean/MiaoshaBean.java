/*
 * Models one page of seckill listings: a data node with the page's list and a hasNextPage flag,
 * and per entry its id, goodsSpuId, image, caption, two prices and two counts. The bean holds a
 * single list and a single flag, so combining several pages is left to whoever holds the beans.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 秒杀
 */

public class MiaoshaBean {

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
         * Unset, it reads false, which makes a response lacking the flag look like the last page.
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

            private int id;
            private int goodsSpuId;
            private String image;
            private String caption;
            /**
             * Both prices are doubles with no check that seckillPrice is below oldPrice. A pair
             * such as 89.0 and 129.0 is just two stored values, and the gap of 40.0 has to be
             * worked out by the caller.
             */
            private double seckillPrice;
            private double oldPrice;
            /**
             * seckillNumber and seckillSurplusNumber are independent ints. The bean does not keep
             * the surplus within 0 to seckillNumber, so a difference such as 100 - 37 = 63 is only
             * meaningful if the values set respect that bound.
             */
            private int seckillNumber;
            private int seckillSurplusNumber;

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getCaption() {
                return caption;
            }

            public void setCaption(String caption) {
                this.caption = caption;
            }

            public double getSeckillPrice() {
                return seckillPrice;
            }

            public void setSeckillPrice(double seckillPrice) {
                this.seckillPrice = seckillPrice;
            }

            public double getOldPrice() {
                return oldPrice;
            }

            public void setOldPrice(double oldPrice) {
                this.oldPrice = oldPrice;
            }

            public int getSeckillNumber() {
                return seckillNumber;
            }

            public void setSeckillNumber(int seckillNumber) {
                this.seckillNumber = seckillNumber;
            }

            public int getSeckillSurplusNumber() {
                return seckillSurplusNumber;
            }

            public void setSeckillSurplusNumber(int seckillSurplusNumber) {
                this.seckillSurplusNumber = seckillSurplusNumber;
            }
        }
    }
}
