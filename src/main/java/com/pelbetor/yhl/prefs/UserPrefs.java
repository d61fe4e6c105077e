/*
 * Lazily created singleton that keeps login state and a few flags in SpUtils storage, bound to the
 * application instance. saveLogin writes token, username, user id and head image together, turning
 * null strings into empty ones. isLoggedIn is true only while a non-empty token is stored.
 * clearToken removes just the token, which ends the logged-in state but keeps the other saved
 * fields.
 */
package com.pelbetor.yhl.prefs;

import android.content.Context;

import com.pelbetor.yhl.App;
import com.pelbetor.yhl.util.StringUtils;

public class UserPrefs {
    private static UserPrefs instance;
    private Context context;

    private UserPrefs(Context context) {
        this.context = context;
    }

    /**
     * Built on the first call with the App instance, so no Activity is held.
     */
    public static UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs(App.getInstance());
        }
        return instance;
    }

    /*保存登录信息*/
    public void saveLogin(String token, String headimg, String username, int userid) {
        // Null becomes empty, so the String branch of SpUtils.put runs and getToken reads back a
        // String.
        SpUtils.put(context, "token", token == null ? "" : token);//保存token
        SpUtils.put(context, "username", username == null ? "" : username);//保存username
        SpUtils.put(context, "userId", userid);//保存userid
        setHeadImg(headimg == null ? "" : headimg);
    }

    /*获取userid*/
    public int getUserId() {
        // The Integer default selects getInt; -1 comes back when no user id was saved.
        return (int) SpUtils.get(context, "userId", -1);
    }

    /*获取token*/
    public String getToken() {
        return (String) SpUtils.get(context, "token", "");
    }

    public void setHeadImg(String img) {
        SpUtils.put(context, "headimg", img);
    }
    public String getUsername(){
        return (String) SpUtils.get(context, "username", "");
    }
    public String getUserPhone(){
        return (String) SpUtils.get(context, "userPhone", "");
    }
    public void setUserPhone(String phone){
        SpUtils.put(context,"userPhone",phone);
    }
    /**
     * 是否已经登录
     */
    public boolean isLoggedIn() {
        // A token never saved, or removed by clearToken, reads as empty, so this returns false.
        return !StringUtils.isEmpty(getToken());
    }
    /**
     * 是否首次打开app
     */
    public boolean isFirstLoad(){
        // True until setFirstLoad(false) has been stored.
        return (boolean) SpUtils.get(context, "isFirstLoad", true);
    }
    public void setFirstLoad(boolean boo){
        SpUtils.put(context, "isFirstLoad", boo);
    }
    public boolean isFirstLoadDeal(){
        return (boolean) SpUtils.get(context, "isFirstLoadDeal", true);
    }
    public void setFirstLoadDeal(boolean boo){
        SpUtils.put(context, "isFirstLoadDeal", boo);
    }
    public void clearToken(){
        SpUtils.remove(context,"token");
    }
}
