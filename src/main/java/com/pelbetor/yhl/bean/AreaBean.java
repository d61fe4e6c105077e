/*
 * Models a three-level area tree: the root list holds DataBean entries, each with a city list of
 * CityBean, each with a district list of DistrictBean, and every level has an int id and a name. A
 * caller picks one district by walking the indices, e.g.
 * getData().get(p).getCity().get(c).getDistrict().get(d).
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 省市区（assets/city.json）
 */

public class AreaBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        /**
         * Null when never set; check before indexing, because an entry with no cities would
         * otherwise throw.
         */
        private List<CityBean> city;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }

        public static class CityBean {

            private int id;
            private String name;
            /**
             * Same rule one level down: a city without districts may have a null or empty list.
             */
            private List<DistrictBean> district;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<DistrictBean> getDistrict() {
                return district;
            }

            public void setDistrict(List<DistrictBean> district) {
                this.district = district;
            }

            public static class DistrictBean {

                /**
                 * Ids are plain ints, and nothing here checks that they are unique within or
                 * across levels.
                 */
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
