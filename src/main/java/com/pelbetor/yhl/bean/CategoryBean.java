/*
 * Holds category screen data: a list of DataBean tabs, each with a type name, an int typeId, a
 * select flag and two separate blocks. BrandDataBean pairs a fatherName with a list of brands,
 * each with id, name and image; SpuDataBean pairs a fatherName with a list of goods, each with spu
 * id, caption and image. Both blocks are independent fields, and one that is never set is null.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 分类
 */

public class CategoryBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String typeName;
        private int typeId;
        /**
         * Defaults to false; keeping one tab selected means clearing the flag on the old tab when
         * setting it on the new one.
         */
        private boolean select;
        /**
         * Read getBrandData() and getSpuData() on their own and skip whichever is null, since
         * neither depends on the other.
         */
        private BrandDataBean brandData;
        private SpuDataBean spuData;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public BrandDataBean getBrandData() {
            return brandData;
        }

        public void setBrandData(BrandDataBean brandData) {
            this.brandData = brandData;
        }

        public SpuDataBean getSpuData() {
            return spuData;
        }

        public void setSpuData(SpuDataBean spuData) {
            this.spuData = spuData;
        }

        public static class BrandDataBean {

            /**
             * A plain string stored with the brand list; SpuDataBean has a field of the same name
             * that is set independently.
             */
            private String fatherName;
            private List<BrandListBean> brandList;

            public String getFatherName() {
                return fatherName;
            }

            public void setFatherName(String fatherName) {
                this.fatherName = fatherName;
            }

            public List<BrandListBean> getBrandList() {
                return brandList;
            }

            public void setBrandList(List<BrandListBean> brandList) {
                this.brandList = brandList;
            }

            /**
             * brandId is an int, while the name and the image address are strings.
             */
            public static class BrandListBean {

                private int brandId;
                private String brandName;
                private String brandImage;

                public int getBrandId() {
                    return brandId;
                }

                public void setBrandId(int brandId) {
                    this.brandId = brandId;
                }

                public String getBrandName() {
                    return brandName;
                }

                public void setBrandName(String brandName) {
                    this.brandName = brandName;
                }

                public String getBrandImage() {
                    return brandImage;
                }

                public void setBrandImage(String brandImage) {
                    this.brandImage = brandImage;
                }
            }
        }

        /**
         * Mirrors BrandDataBean with goods in place of brands; its list stays null when never set.
         */
        public static class SpuDataBean {

            private String fatherName;
            private List<SpuListBean> spuList;

            public String getFatherName() {
                return fatherName;
            }

            public void setFatherName(String fatherName) {
                this.fatherName = fatherName;
            }

            public List<SpuListBean> getSpuList() {
                return spuList;
            }

            public void setSpuList(List<SpuListBean> spuList) {
                this.spuList = spuList;
            }

            public static class SpuListBean {

                /**
                 * spuId is an int here, while CheckSpecBean and BannerBean keep their ids as
                 * strings, so moving between them needs String.valueOf or Integer.parseInt.
                 */
                private int spuId;
                private String caption;
                private String image;

                public int getSpuId() {
                    return spuId;
                }

                public void setSpuId(int spuId) {
                    this.spuId = spuId;
                }

                public String getCaption() {
                    return caption;
                }

                public void setCaption(String caption) {
                    this.caption = caption;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }
            }
        }
    }
}
