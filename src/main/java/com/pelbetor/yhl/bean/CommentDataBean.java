/*
 * Holds a parsed comment-summary response: a status code, a message and a nested DataBean of five
 * review counts. The counts are stored as ints, but each getter returns a label, a line break and
 * the number. A view can therefore show a two-line tab caption straight from the getter.
 */
package com.pelbetor.yhl.bean;

/**
 * 评论数据
 */

public class CommentDataBean {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The five counts have int setters and String getters, so a value read back is never the raw
     * number.
     */
    public static class DataBean {

        private int allSum;
        private int onSum;
        private int inSum;
        private int underSum;
        private int imageSum;

        /**
         * For example, allSum 12 gives the label, a newline, then 12.
         */
        public String getAllSum() {
            return "全部评价" + "\n" + allSum;
        }

        public void setAllSum(int allSum) {
            this.allSum = allSum;
        }

        public String getOnSum() {
            return "好评" + "\n" + onSum;
        }

        public void setOnSum(int onSum) {
            this.onSum = onSum;
        }

        public String getInSum() {
            return "中评" + "\n" + inSum;
        }

        public void setInSum(int inSum) {
            this.inSum = inSum;
        }

        public String getUnderSum() {
            return "差评" + "\n" + underSum;
        }

        public void setUnderSum(int underSum) {
            this.underSum = underSum;
        }

        public String getImageSum() {
            return "有图" + "\n" + imageSum;
        }

        public void setImageSum(int imageSum) {
            this.imageSum = imageSum;
        }
    }
}
