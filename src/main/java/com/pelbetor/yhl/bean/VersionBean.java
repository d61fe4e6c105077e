/*
 * Holds version data as an outer bean wrapping one DataBean with a remark string, an int
 * upgradeWay and an upgradeUrl string.
 */
package com.pelbetor.yhl.bean;

/**
 * 版本信息
 */

public class VersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String remark;
        /**
         * upgradeWay reads 0 until set; this class defines no named values for it and does no
         * check on the number.
         */
        private int upgradeWay;
        private String upgradeUrl;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getUpgradeWay() {
            return upgradeWay;
        }

        public void setUpgradeWay(int upgradeWay) {
            this.upgradeWay = upgradeWay;
        }

        public String getUpgradeUrl() {
            return upgradeUrl;
        }

        public void setUpgradeUrl(String upgradeUrl) {
            this.upgradeUrl = upgradeUrl;
        }
    }
}
