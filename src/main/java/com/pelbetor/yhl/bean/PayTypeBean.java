/*
 * Holds a list of payment options, each a DataBean with name, logo, remark, a select flag and a
 * list of DtosBean entries that carry key, value, num, free and their own select flag. The flags
 * at both levels are plain fields: setting one changes no other bean, so nothing here keeps a
 * single option selected or ties a parent's flag to its children.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 支付方式
 */

public class PayTypeBean {

    /**
     * code reads 0 until set, and data stays null, not empty, when unset.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String logo;
        private String remark;
        private boolean select;
        private List<DtosBean> dtos;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * isSelect follows the boolean getter naming and returns false until setSelect(true) is
         * called.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<DtosBean> getDtos() {
            return dtos;
        }

        public void setDtos(List<DtosBean> dtos) {
            this.dtos = dtos;
        }

        public static class DtosBean {

            private String key;
            private String value;
            /**
             * num and free are ints with no range or ordering check; both read 0 until set, and
             * nothing compares free with num.
             */
            private int num;
            private int free;
            private boolean select;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getFree() {
                return free;
            }

            public void setFree(int free) {
                this.free = free;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
