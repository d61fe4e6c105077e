package com.pelbetor.yhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pelbetor.yhl.views.photoview.listener.OnPhotoTapListener;

/**
 * 查看大图的 ImageView，点击时回调 OnPhotoTapListener
 */
public class MyPhotoView extends ImageView {

    private float touchX;
    private float touchY;

    public MyPhotoView(Context context) {
        super(context);
    }

    public MyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                float x = getWidth() > 0 ? touchX / getWidth() : 0;
                float y = getHeight() > 0 ? touchY / getHeight() : 0;
                listener.onPhotoTap(v, x, y);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }
}
