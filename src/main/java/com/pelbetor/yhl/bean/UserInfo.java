/*
 * Holds per-user counters and a headUrl string; the seven counts are ints with plain getters and
 * setters.
 */
package com.pelbetor.yhl.bean;

/**
 * 用户信息
 */

public class UserInfo {

    /**
     * Each counter reads 0 until set and accepts any int, including negatives; no field is derived
     * from another, so sumcomment is not computed from uncomment or any other count.
     */
    private int unpaid;
    private int unreceived;
    private int uncomment;
    private int afterSale;
    private int cartTotal;
    private int footprint;
    private int sumcomment;
    /**
     * headUrl is the only reference field and is null until set.
     */
    private String headUrl;

    public int getUnpaid() {
        return unpaid;
    }

    public void setUnpaid(int unpaid) {
        this.unpaid = unpaid;
    }

    public int getUnreceived() {
        return unreceived;
    }

    public void setUnreceived(int unreceived) {
        this.unreceived = unreceived;
    }

    public int getUncomment() {
        return uncomment;
    }

    public void setUncomment(int uncomment) {
        this.uncomment = uncomment;
    }

    public int getAfterSale() {
        return afterSale;
    }

    public void setAfterSale(int afterSale) {
        this.afterSale = afterSale;
    }

    public int getCartTotal() {
        return cartTotal;
    }

    public void setCartTotal(int cartTotal) {
        this.cartTotal = cartTotal;
    }

    public int getFootprint() {
        return footprint;
    }

    public void setFootprint(int footprint) {
        this.footprint = footprint;
    }

    public int getSumcomment() {
        return sumcomment;
    }

    public void setSumcomment(int sumcomment) {
        this.sumcomment = sumcomment;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
