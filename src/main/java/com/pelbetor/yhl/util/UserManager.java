/*
 * Keeps the current user in a static field and saves it as Gson JSON under the sp_user_info key
 * through SpUtils.
 */
package com.pelbetor.yhl.util;

import android.content.Context;

import com.google.gson.Gson;
import com.pelbetor.yhl.bean.UserInfo;
import com.pelbetor.yhl.prefs.SpUtils;

public class UserManager {
    private static UserInfo currentUser;

    public static void saveUser(Context context, UserInfo user) {
        currentUser = user;
        // The JSON string goes through the String branch of SpUtils.put, so reading it back needs
        // a String default.
        String json = new Gson().toJson(user);
        SpUtils.put(context, "sp_user_info", json);
    }

}
