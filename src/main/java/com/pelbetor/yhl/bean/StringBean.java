/*
 * Wraps one String in data, which stays null until setData is called.
 */
package com.pelbetor.yhl.bean;

/**
 * 上传文件
 */

public class StringBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
