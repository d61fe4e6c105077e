/*
 * An ImageView whose content is clipped to a rounded rectangle the size of the view, with the
 * radius set through setCornerRadius. The path is rebuilt on every draw, so it follows changes in
 * size.
 */
package com.pelbetor.yhl.views.roundimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角 ImageView：按圆角矩形裁剪绘制内容
 */
public class RoundedImageView extends ImageView {

    private float cornerRadius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        // Redraws so the new radius applies at once; a radius of 0 gives square corners.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reuses the rect and path fields so onDraw allocates nothing; the clip must be set before
        // super.onDraw, or the image would be drawn unclipped.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
