/*
 * Holds one row of a timeline-style list: states for the left and right connector lines, an image
 * value, a time string, a status text and an expanded flag. All values come in through the
 * constructor and can be changed later with setters; nothing is derived or checked.
 */
package com.pelbetor.yhl.bean;

/**
 * 签到记录提现
 */

public class RecordDetailBean {
    /**
     * Only 0 (blank) and 1 (solid) are described; any other int is stored as given.
     */
    private int leftLineStatus;//左线状态0,空白1为实线
    private int rightLineStatus;//右线状态0,空白1为实线
    private int imgResource;//图片展示
    private String time;//时间
    private String status;//描述信息
    /**
     * Read through isChecked and written through setChecked, following the JavaBean naming for a
     * boolean.
     */
    private boolean isChecked;//是否展开

    public RecordDetailBean(int leftLineStatus, int rightLineStatus, int imgResource, String time, String status, boolean isChecked) {
        this.leftLineStatus = leftLineStatus;
        this.rightLineStatus = rightLineStatus;
        this.imgResource = imgResource;
        this.time = time;
        this.status = status;
        this.isChecked = isChecked;
    }

    public int getLeftLineStatus() {
        return leftLineStatus;
    }

    public void setLeftLineStatus(int leftLineStatus) {
        this.leftLineStatus = leftLineStatus;
    }

    public int getRightLineStatus() {
        return rightLineStatus;
    }

    public void setRightLineStatus(int rightLineStatus) {
        this.rightLineStatus = rightLineStatus;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
