/*
 * An ImageView that records where each touch goes down and, on a click, reports that point to an
 * OnPhotoTapListener as fractions of the view's width and height. The ACTION_DOWN that precedes a
 * click is stored first, so the reported point is the one where that tap began.
 */
package com.pelbetor.yhl.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pelbetor.yhl.views.photoview.listener.OnPhotoTapListener;

/**
 * 查看大图的 ImageView，点击时回调 OnPhotoTapListener
 */
public class MyPhotoView extends ImageView {

    /**
     * Last down position in view pixels, read when the click fires.
     */
    private float touchX;
    private float touchY;

    public MyPhotoView(Context context) {
        super(context);
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Divides by the current size: a tap at x=270 on a 1080 px wide view gives 0.25.
                // onOutsidePhotoTap is not called from this class.
                listener.onPhotoTap(v, touchX / getWidth(), touchY / getHeight());
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down position is kept; every event still goes to ImageView, which performs the
        // click on release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }
}
