/*
 * Carries the values of one evaluation, all set through the six-argument constructor and
 * changeable afterwards through setters.
 */
package com.pelbetor.yhl.bean;

/**
 * 提交评价
 */

public class SubmitEvaluateBean {

    private int id;
    private int score;
    private String comments;
    private String url;
    private int anonymity;
    private int orderId;

    /**
     * Parameters run id, score, comments, url, anonymity, orderId; since id, score, anonymity and
     * orderId are all ints, passing them in the wrong order still compiles and stores wrong
     * values, and no range check is made on score or anonymity.
     */
    public SubmitEvaluateBean(int id, int score, String comments, String url, int anonymity, int orderId) {
        this.id = id;
        this.score = score;
        this.comments = comments;
        this.url = url;
        this.anonymity = anonymity;
        this.orderId = orderId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAnonymity() {
        return anonymity;
    }

    public void setAnonymity(int anonymity) {
        this.anonymity = anonymity;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
