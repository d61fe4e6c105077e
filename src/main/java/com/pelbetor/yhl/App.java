/*
 * Sets up process-wide state when the application starts. It keeps itself as a static instance,
 * configures the shared OkGo HTTP client and the default SmartRefreshLayout header and footer,
 * reads version data, records the screen size and starts the analytics SDK. A lifecycle callback
 * adds each activity to a list when it is created and removes it when it is destroyed, so
 * getActivities and finishAllActivities work on the activities still alive, in creation order.
 * getInstance returns null until onCreate has run.
 */
package com.pelbetor.yhl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.pelbetor.yhl.net.CommonParams;
import com.pelbetor.yhl.util.AppInfoUtils;
import com.pelbetor.yhl.util.DensityUtil;
import com.pelbetor.yhl.views.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class App extends Application {


    /**
     * Filled by initChannel from the version name; it stays null until that runs.
     */
    private String channel;
    /**
     * Version code read once; 0 means not read yet, so initVersionCode reads it again while it
     * stays 0.
     */
    private int versionCode;

    public boolean isDebug() {
        return isDebug;
    }

    private boolean isDebug = false;

    /**
     * Reads the value only while channel is null, so later calls keep the first result.
     */
    public void initChannel() {
        if (null == channel) {
            channel = AppInfoUtils.getVersionName(App.this);
        }
    }

    public void initVersionCode() {
        if (0 == versionCode) {
            versionCode = AppInfoUtils.getVersionCode(App.this);
        }
    }

    private static App instance;
    private List<Activity> activities;
    private int            screenWidth;
    private int            screenHeight;

    /** 获取单例 */
    public static synchronized App getInstance() {
        return instance;
    }

    /**
     * 获取当前应用的activity栈
     *
     * @return
     */
    public List<Activity> getActivities() {
        return activities;
    }

    /** 结束当前应用的所有activity */
    public void finishAllActivities() {
        // Walks from the newest activity to the oldest. finish only requests the close; entries
        // leave the list later through onActivityDestroyed, so the list does not shrink during
        // this loop.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /** 获取ui线程 */
    public Looper getUiLooper() {
        return getMainLooper();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance is non-null for the init steps below and for everything
        // that runs after onCreate.
        instance = this;
        // The list must exist before the lifecycle callbacks are registered, because they write
        // into it.
        activities = new ArrayList<Activity>();
        initHttpClient();
        // Sets the global header and footer creators before any activity can build a refresh
        // layout.
        initRefreshLayout();
        initChannel();
        initVersionCode();
        screenWidth = DensityUtil.getScreenWidth(instance);
        screenHeight = DensityUtil.getScreenHeight(instance);
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        UMConfigure.init(this, 2,null);
        UMConfigure.setLogEnabled(true);
    }

    private void initRefreshLayout() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary,android.R.color.white);//全局设置主题颜色
               return new HeaderView(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20.0F);
            }
        });
    }

    /** 初始化okhttp网络通信 */
    private void initHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order added, so the logging interceptor sees the
        // request after ServerInterceptor has handled it, and sees the response before
        // ServerInterceptor does.
        builder.addInterceptor(new com.pelbetor.yhl.net.ServerInterceptor());
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor ("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);      //全局的写入超时时间
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);     //全局的连接超时时间
        // Cookies are kept in a database-backed store, so they persist across app restarts.
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));
        // A retry count of 0 means a failed call is not retried automatically. Every request also
        // carries the common params, which are built once here.
        OkGo.getInstance().init(this).setOkHttpClient(builder.build())                                         //使用OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)          //全局统一缓存模式，默认不使用缓存
                .setCacheTime(-1L)                                //全局统一缓存时间，默认永不过期
                .setRetryCount(0)            //全局统一超时重连次数
                .addCommonParams(new CommonParams().buildCommonParams());           //全局公共头
    }

    /*-----------------------------------内部代码-----------------------------------*/

    /** 维护activity栈的生命周期回调 */
    private ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Drops the destroyed activity so the list holds only live ones; remove ignores an
            // activity that is not in the list.
            activities.remove(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Appends in creation order, which lets finishAllActivities close the newest activity
            // first.
            activities.add(activity);
        }
    };

}
