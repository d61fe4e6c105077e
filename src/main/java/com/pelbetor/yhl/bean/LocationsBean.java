/*
 * Holds a list of shipping address entries, each with an id, recipient, phone, region id and name,
 * a street address and a type int. Only the inner DataBean implements Serializable, so a single
 * entry can be written to object streams or passed where Serializable is required, while the outer
 * LocationsBean cannot.
 */
package com.pelbetor.yhl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址
 */

public class LocationsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is an int or a String, both serializable, so an entry serializes without extra
     * work; regionId is a String here although id is an int, and type reads 0 when unset.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String recipient;
        private String phone;
        private String regionId;
        private String regionName;
        private String shippingAddress;
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRecipient() {
            return recipient;
        }

        public void setRecipient(String recipient) {
            this.recipient = recipient;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getShippingAddress() {
            return shippingAddress;
        }

        public void setShippingAddress(String shippingAddress) {
            this.shippingAddress = shippingAddress;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
