/*
 * A FrameLayout that counts as open while its horizontal scroll offset is positive, and closes by
 * jumping back to offset 0 without animation.
 */
package com.pelbetor.yhl.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 侧滑菜单项：内容左移露出右侧菜单时为打开（只用于 SwipeMenuRecyclerView 的查找与关闭）
 */
public class SwipeItemLayout extends FrameLayout {

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void close() {
        scrollTo(0, 0);
    }
}
