/*
 * Holds one page of finished reviews: DataBean carries the row list and hasNextPage, and each
 * ListBean has the reviewer's name and picture address, the review text and a url, all as Strings.
 * Unlike EvaluateListBean, none of these classes is Serializable.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 已评价列表
 */

public class EvaluateListEndBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * Reads false when never set, so an absent flag looks like the last page.
         */
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public static class ListBean {

            private String userName;
            private String userUrl;
            /**
             * comments is plain text and may be null; url and userUrl beside it are independent
             * strings.
             */
            private String comments;
            private String url;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserUrl() {
                return userUrl;
            }

            public void setUserUrl(String userUrl) {
                this.userUrl = userUrl;
            }

            public String getComments() {
                return comments;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
