/*
 * Holds an integer code and a string payload as a plain mutable bean, with one getter and setter
 * for each.
 */
package com.pelbetor.yhl.bean;

/**
 * 支付宝支付
 */

public class ZFBDataBean {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
