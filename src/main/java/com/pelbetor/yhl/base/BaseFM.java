/*
 * Base for fragments: onCreateView inflates the subclass layout without attaching it to the
 * container, passes the root to initView and only then calls initData, so data loading can use
 * views already found. It also offers helpers to start activities with optional extras, and a
 * loading dialog created on first use and shared by showLoading and hideLoading.
 */
package com.pelbetor.yhl.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbetor.yhl.views.dialog.NetLoadingDialog;

/**
 * Fragment 基类：加载布局，依次调用 initView、initData
 */
public abstract class BaseFM extends Fragment {

    /**
     * Paging state for subclasses, starting at page 1 with 10 items per page; nothing here changes
     * it.
     */
    protected int page = 1;
    protected int pageSize = 10;
    private NetLoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The request goes through the host activity, so the result arrives in that activity's
        // onActivityResult; getActivity() is null while the fragment is detached.
        getActivity().startActivityForResult(intent, requestCode);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new NetLoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDelayed();
        }
    }

    public boolean isFragmentActive() {
        // False before a view exists or after it is destroyed, which lets callbacks check before
        // touching views.
        return isAdded() && getView() != null;
    }
}
