/*
 * Holds an after-sale record: the outer bean wraps a DataBean made of one LyAfterSaleBean with the
 * case fields and a list of LyAfterSaleFlowListBean steps, each a createTime and remark pair.
 * DataBean and both nested types implement Serializable while the outer bean does not, so the
 * DataBean subtree can go through Java serialization on its own but the wrapper cannot. All values
 * are stored exactly as set; times are kept as strings and never parsed here.
 */
package com.pelbetor.yhl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 售后详情
 */

public class RecordInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field changes it and makes earlier serialized forms fail to deserialize.
     * Serializing succeeds only if the list assigned to lyAfterSaleFlowList is itself a
     * serializable implementation.
     */
    public static class DataBean implements Serializable {

        private LyAfterSaleBean lyAfterSale;
        private List<LyAfterSaleFlowListBean> lyAfterSaleFlowList;

        public LyAfterSaleBean getLyAfterSale() {
            return lyAfterSale;
        }

        public void setLyAfterSale(LyAfterSaleBean lyAfterSale) {
            this.lyAfterSale = lyAfterSale;
        }

        public List<LyAfterSaleFlowListBean> getLyAfterSaleFlowList() {
            return lyAfterSaleFlowList;
        }

        public void setLyAfterSaleFlowList(List<LyAfterSaleFlowListBean> lyAfterSaleFlowList) {
            this.lyAfterSaleFlowList = lyAfterSaleFlowList;
        }

        public static class LyAfterSaleBean implements Serializable {

            /**
             * state is an int that reads 0 until set, while stateFlow is a separate String;
             * nothing here derives one from the other or keeps them consistent.
             */
            private int state;
            private String createTime;
            private String orderNum;
            private String description;
            private String reason;
            /**
             * The field and its accessors spell consigneeAdress as shown, so renaming the field
             * changes the getter and setter names callers use.
             */
            private String consigneeAdress;
            private String consigneeName;
            private String consigneePhone;
            private String stateFlow;

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getConsigneeAdress() {
                return consigneeAdress;
            }

            public void setConsigneeAdress(String consigneeAdress) {
                this.consigneeAdress = consigneeAdress;
            }

            public String getConsigneeName() {
                return consigneeName;
            }

            public void setConsigneeName(String consigneeName) {
                this.consigneeName = consigneeName;
            }

            public String getConsigneePhone() {
                return consigneePhone;
            }

            public void setConsigneePhone(String consigneePhone) {
                this.consigneePhone = consigneePhone;
            }

            public String getStateFlow() {
                return stateFlow;
            }

            public void setStateFlow(String stateFlow) {
                this.stateFlow = stateFlow;
            }
        }

        public static class LyAfterSaleFlowListBean implements Serializable {

            /**
             * createTime is a plain string, and the list keeps whatever order it was given.
             */
            private String createTime;
            private String remark;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
