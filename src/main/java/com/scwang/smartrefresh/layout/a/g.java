package com.scwang.smartrefresh.layout.a;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.view.View;

/**
 * 刷新布局中的组件
 */
@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface g extends com.scwang.smartrefresh.layout.c.f {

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
    com.scwang.smartrefresh.layout.b.c getSpinnerStyle();

    /**
     * 设置主题颜色
     */
    void setPrimaryColors(@ColorInt int... colors);

    // The a overloads differ by first parameter: h kernel versus i refresh layout. The a and b
    // overloads for i take the same height and maxDragHeight arguments.
    void a(@NonNull h kernel, int height, int maxDragHeight);

    void a(@NonNull i refreshLayout, int height, int maxDragHeight);

    void b(@NonNull i refreshLayout, int height, int maxDragHeight);

    int a(@NonNull i refreshLayout, boolean success);

    void a(float percent, int offset, int extendHeight);

    void a(boolean isDragging, float percent, int offset, int extendLeft, int extendRight);

    boolean a();

}
