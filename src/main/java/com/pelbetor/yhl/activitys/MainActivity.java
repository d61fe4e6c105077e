/*
 * Hosts the three main tabs and runs start-up checks. A RadioGroup drives a NoScrollViewPager
 * whose three fragments sit at indices 0 to 2, matching rb_0 to rb_2, and other screens switch
 * tabs by checking a button. On start it loads the stored user when logged in, and it asks
 * VersionModel for the latest version to show an update dialog that can be forced. Back must be
 * pressed twice within 1.5 seconds to exit.
 */
package com.pelbetor.yhl.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.pelbetor.yhl.App;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.FragmentAdapter;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.api.VersionContract;
import com.pelbetor.yhl.api.VersionModel;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.UserInfo;
import com.pelbetor.yhl.bean.VersionBean;
import com.pelbetor.yhl.callback.UserInfoCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.prefs.UserPrefs;
import com.pelbetor.yhl.fragment.ClassifyFragment;
import com.pelbetor.yhl.fragment.FirstFragment;
import com.pelbetor.yhl.fragment.MineFragment;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.util.UserManager;
import com.pelbetor.yhl.views.NoScrollViewPager;
import com.pelbetor.yhl.views.dialog.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseUI implements VersionContract.VersionView, UserInfoCallback {
    NoScrollViewPager viewPager;
    RadioGroup tabGroup;

    long lastBackPressTime = 0;
    private MultiViewPresenter presenter;

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Created first because the user-info load at the end of initView needs it.
        presenter = new MultiViewPresenter(this, new ShopRemoteSource(), this);

        viewPager = (NoScrollViewPager) findView(R.id.vp_fragment);
        tabGroup = (RadioGroup) findView(R.id.rg_tab);
        fragments.add(FirstFragment.newInstance());
        fragments.add(ClassifyFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // Registered before check(rb_0), so the initial check runs onTabChecked and shows page 0.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group,checkedId));
        // A limit of 3 keeps all three fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        tabGroup.check(R.id.rb_0);

        if (UserPrefs.getInstance().isLoggedIn()){
            // The result arrives in onUserInfoLoaded. Guests skip this load.
            presenter.loadUserInfo(UserPrefs.getInstance().getUserId());
        }
    }

    private void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_0:
                // Passing false switches pages without the scroll animation.
                viewPager.setCurrentItem(0, false);
                setStatusBar(0, true);
                break;
            case R.id.rb_1:
                viewPager.setCurrentItem(1, false);
                setStatusBar(0, true);
                break;
            case R.id.rb_2:
                viewPager.setCurrentItem(2, false);
                setStatusBar(0, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
        VersionModel versionModel = new VersionModel();
        versionModel.loadVersion("android",this,this);
    }

    /**
     * Checking the button fires the tab listener, so the page changes too.
     */
    public void selectClassifyTab() {
        tabGroup.check(R.id.rb_1);
    }

    public void selectMineTab() {
        tabGroup.check(R.id.rb_2);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at time t stores t and shows the toast. A second press before t+1500 ms
        // closes every activity. A later press just restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 1500) {
            App.getInstance().finishAllActivities();
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onVersionLoaded(VersionBean.DataBean version) {
        if (null != version) {
            // upgradeWay 1 marks a forced update: confirming leaves the dialog open while the URL
            // is opened, so the user cannot dismiss it.
            final Dialog dialog = new UpdateDialog.Builder(MainActivity.this).setContent(version.getRemark())
                    .setForceUpdate(version.getUpgradeWay() == 1)
                    .setOnButtonClickListener(new UpdateDialog.OnButtonClickListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            if (version.getUpgradeWay() != 1) {
                                dialog.dismiss();
                            }
                            openUpgradeUrl(version.getUpgradeUrl());
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).create();
            // The dialog can be dismissed with back or an outside tap only when the update is
            // optional.
            dialog.setCancelable(version.getUpgradeWay() != 1);
            dialog.show();
        }
    }

    @Override
    public void onVersionError(String message) {
        ToastUtils.show(this, message);
    }

    private void openUpgradeUrl(String url) {
        try {
            // Hands the download URL to whatever app handles ACTION_VIEW. Any failure, for example
            // no app to handle it, becomes a toast.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "创建下载任务失败，请检查更新地址", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onUserInfoLoaded(UserInfo info) {
        // Persists the loaded user locally through UserManager.
        UserManager.saveUser(this,info);
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(this, message);
    }
}
