/*
 * Carries cancel reasons: DataBean.result is a list of plain strings, and ContentBean pairs one
 * such string with a ckeck flag so each reason can be marked.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 取消订单原因
 */

public class CancelOrderCotentBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<String> result;

        public List<String> getResult() {
            return result;
        }

        public void setResult(List<String> result) {
            this.result = result;
        }
    }

    public static class ContentBean {

        private String contentStr;
        private boolean ckeck;

        /**
         * The only constructor takes the text; ckeck starts false until setCkeck changes it.
         */
        public ContentBean(String contentStr) {
            this.contentStr = contentStr;
        }

        public String getContentStr() {
            return contentStr;
        }

        public void setContentStr(String contentStr) {
            this.contentStr = contentStr;
        }

        public boolean isCkeck() {
            return ckeck;
        }

        public void setCkeck(boolean ckeck) {
            this.ckeck = ckeck;
        }
    }
}
