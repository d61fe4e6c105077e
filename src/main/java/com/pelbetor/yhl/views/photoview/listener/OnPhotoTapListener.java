/*
 * Callbacks for taps on a photo view; onPhotoTap receives the view and the tap position relative
 * to its size.
 */
package com.pelbetor.yhl.views.photoview.listener;

import android.view.View;

/**
 * 图片点击监听
 */
public interface OnPhotoTapListener {

    void onOutsidePhotoTap();

    /**
     * x、y 为点击位置占视图宽高的比例（0 到 1）
     */
    void onPhotoTap(View view, float x, float y);
}
