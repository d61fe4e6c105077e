/*
 * Holds one page of reviews grouped by order: DataBean has the page list and hasNextPage, each
 * ListBean carries an order number and a list of LyCommentsBean, and each of those describes one
 * reviewed item with score, text, anonymity value, picture paths and item image, caption and spec.
 * ListBean and LyCommentsBean are Serializable, so an order's reviews can go into an Intent or
 * Bundle together.
 */
package com.pelbetor.yhl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评价列表
 */

public class EvaluateListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;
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
         * Java serialization of a ListBean also writes its lyComments, so it succeeds only if the
         * runtime List objects held here and in each paths field are themselves serializable.
         */
        public static class ListBean implements Serializable {

            /**
             * orderSn is a String while each comment's orderId is an int; they are separate fields
             * and nothing here ties them together.
             */
            private String orderSn;
            private List<LyCommentsBean> lyComments;

            public String getOrderSn() {
                return orderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public List<LyCommentsBean> getLyComments() {
                return lyComments;
            }

            public void setLyComments(List<LyCommentsBean> lyComments) {
                this.lyComments = lyComments;
            }

            public static class LyCommentsBean implements Serializable {

                private int id;
                private int orderId;
                /**
                 * An int score whose range is not checked here.
                 */
                private int selScore;
                private String evaluateStr;
                /**
                 * Despite its getter name isAnonymity, this is an int and the getter returns it as
                 * one, so callers compare the value with a number instead of using it as a
                 * condition.
                 */
                private int anonymity;
                /**
                 * Picture addresses for the review; the list may be null or empty when never set,
                 * so check it before binding images.
                 */
                private List<String> paths;
                private String image;
                private String caption;
                private String spec;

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

                public int getSelScore() {
                    return selScore;
                }

                public void setSelScore(int selScore) {
                    this.selScore = selScore;
                }

                public String getEvaluateStr() {
                    return evaluateStr;
                }

                public void setEvaluateStr(String evaluateStr) {
                    this.evaluateStr = evaluateStr;
                }

                public int isAnonymity() {
                    return anonymity;
                }

                public void setAnonymity(int anonymity) {
                    this.anonymity = anonymity;
                }

                public List<String> getPaths() {
                    return paths;
                }

                public void setPaths(List<String> paths) {
                    this.paths = paths;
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

                public String getSpec() {
                    return spec;
                }

                public void setSpec(String spec) {
                    this.spec = spec;
                }
            }
        }
    }
}
