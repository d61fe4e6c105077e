/*
 * Describes one spec dimension: a name plus a list of options, each with a specName, a check flag
 * and a show int. Nothing here limits how many options are checked at once, so several or none may
 * be true.
 */
package com.pelbetor.yhl.bean;

import java.util.List;

/**
 * 商品规格
 */

public class GoodsSpecBean {

    private String name;
    private List<OptionsBean> options;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public static class OptionsBean {

        private String specName;
        private boolean check;
        /**
         * An int rather than a boolean; a fresh option reads 0 until setShow runs.
         */
        private int show;

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }
    }
}
