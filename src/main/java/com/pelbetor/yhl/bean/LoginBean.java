/*
 * Wraps a login result: a data node holding a token string and a nested userInfo record with id,
 * userName and headUrl. Callers reach the user through getData().getUserInfo(). Each step returns
 * null until its setter has run, so every level needs a null check.
 */
package com.pelbetor.yhl.bean;

/**
 * 登录
 */

public class LoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as received; the bean neither checks it nor ties it to userInfo, so the token and
         * the user can be set independently.
         */
        private String token;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public static class UserInfoBean {

            private int id;
            private String userName;
            private String headUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }
        }
    }
}
