/*
 * Declares what a header or footer inside a refresh layout must provide: its view, how it moves
 * (SpinnerStyle) and its theme colours. It also declares callbacks through which the layout
 * reports setup, dragging, release, the start of the refresh animation and the finish. State
 * changes arrive through the inherited OnStateChangedListener.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

/**
 * 刷新布局中的组件
 */
@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface RefreshInternal extends OnStateChangedListener {

    /**
     * 获取视图
     */
    @NonNull
    View getView();

    /**
     * 获取变换方式
     *
     * @return 变换方式
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 设置主题颜色
     */
    void setPrimaryColors(@ColorInt int... colors);

    // onInitialized gets the kernel, onStartAnimator and onReleased the refresh layout; all three
    // take the same height and maxDragHeight arguments.
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    // Called when a refresh ends, with whether it succeeded; the component returns an int to the
    // layout.
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percent, int offset, int extendHeight);

    void onMoving(boolean isDragging, float percent, int offset, int extendLeft, int extendRight);

    boolean isSupportHorizontalDrag();

}
