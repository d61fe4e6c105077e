package com.pelbetor.yhl.bean;

/**
 * 返回数据基类
 */

public class BaseBean {

    /**
     * Defaults to 0 when the response lacks it, so getCode() then returns false.
     */
    private int code;
    private String message;

    /**
     * true when the server answered code 200.
     */
    public boolean getCode() {
        return code == 200;
    }

    /**
     * The raw code, e.g. 401 when the login has expired.
     */
    public int code() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
