/*
 * Delivers the loaded UserInfo object, or an error message on failure.
 */
package com.pelbetor.yhl.callback;

import com.pelbetor.yhl.bean.UserInfo;

/**
 * 用户信息
 */
public interface UserInfoCallback {
    void onUserInfoLoaded(UserInfo userInfo);

    void onError(String message);
}
