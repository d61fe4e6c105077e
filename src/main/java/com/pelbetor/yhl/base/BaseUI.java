/*
 * Base for activities: onCreate sets the subclass layout, then calls initView, initListener and
 * initData in that order, so listeners and loading run after views are found; the last two are
 * empty hooks a subclass may override. It adds helpers to open activities, optionally with extras
 * or finishing the current screen, to colour the status bar, and to show or hide a loading dialog
 * created on first use.
 */
package com.pelbetor.yhl.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.pelbetor.yhl.views.dialog.NetLoadingDialog;

/**
 * Activity 基类：设置布局，依次调用 initView、initListener、initData
 */
public abstract class BaseUI extends AppCompatActivity {

    protected int page = 1;
    protected int pageSize = 10;
    protected ImageButton backButton;
    private NetLoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initListener() {
    }

    protected void initData() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Unchecked cast: the type the caller assigns to must match the view's real class, or a
        // ClassCastException is thrown there; an id not in the layout yields null.
        return (T) findViewById(id);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivityAndFinish(Class<?> cls) {
        openActivity(cls);
        finish();
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityWithBundleAndFinish(Class<?> cls, Bundle bundle) {
        openActivityWithBundle(cls, bundle);
        finish();
    }

    /**
     * 状态栏颜色；darkText 为 true 时状态栏文字用深色
     */
    public void setStatusBar(int color, boolean darkText) {
        getWindow().setStatusBarColor(color);
        // The colour call needs API 21 and the light-bar flag needs API 23; passing false only
        // skips adding the flag and does not clear one set earlier.
        if (darkText) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new NetLoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDelayed();
        }
    }
}
