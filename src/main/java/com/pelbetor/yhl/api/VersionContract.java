/*
 * Declares VersionView, which receives VersionModel's version data or an error message.
 */
package com.pelbetor.yhl.api;

import com.pelbetor.yhl.bean.VersionBean;

/**
 * 版本信息业务合约
 */
public interface VersionContract {

    interface VersionView{

        void onVersionLoaded(VersionBean.DataBean data);

        void onVersionError(String error);

    }
}
