/*
 * Closes an open swipe row when a new touch starts outside it, and ignores extra fingers. On each
 * ACTION_DOWN, dispatchTouchEvent asks findOpenItem for the first direct child holding an open
 * SwipeItemLayout and compares it with the child under the finger from hitTestChild. If they
 * differ, it closes that layout and swallows the event. A touch on the open row itself, or any
 * touch while nothing is open, goes to normal RecyclerView dispatch. findSwipeLayout is the
 * depth-first search both steps share.
 */
package com.pelbetor.yhl.views.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeMenuRecyclerView extends RecyclerView {


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        /*获取触摸动作*/
        int action = ev.getActionMasked();
        // Only the start of a gesture is checked, so moves and ups of a gesture already under way
        // pass straight through.
        if (action == MotionEvent.ACTION_DOWN) {//按下事件

            /*获取触摸点的x、y坐标*/
            int x = (int)ev.getX();
            int y = (int)ev.getY();

            /*获取有无侧滑开启的Item的view*/
            View child = findOpenItem();
            /*如果没有侧滑项，直接分发事件*/
            if (child == null) {
                return super.dispatchTouchEvent(ev);
            }

            /*判断触摸点在该view上与否*/
            if (child != hitTestChild(x, y)) {
                /*关闭开启的items*/
                SwipeItemLayout swipeItemLayout = findSwipeLayout(child);
                // Returning false on the down event means this view declines the rest of that
                // gesture, so the tap that closes a row reaches no child. Example: row 0 is open
                // and the finger lands in row 1, hitTestChild gives row 1, which differs from row
                // 0, so row 0 closes and the tap is dropped.
                if (swipeItemLayout != null) {
                    /*执行关闭的动画*/
                    swipeItemLayout.close();
                    /*不分配事件*/
                    return false;
                }
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            /*多点动作时不分发事件，不进行多点操作*/
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Nullable
    private View hitTestChild(int x, int y) {
        /*遍历所有的子view*/
        final Rect tmpRect = new Rect();
        // Children are scanned from index 0 upward, so where hit rects overlap the lowest index
        // wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                /**获取子view的区域，并判断是否点击在该区域内*/
                child.getHitRect(tmpRect);
                if (tmpRect.contains(x, y)) {
                    return child;
                }
            }
        }
        // Null for a gap between rows; dispatchTouchEvent then treats the touch as outside the
        // open row and closes it.
        return null;
    }

    @Nullable
    private View findOpenItem() {
        /**
         * 遍历所有子View，如果某一子SwipeLayout被打开了，则直接返回该子view
         * 否则返回null
         */
        for (int i = 0, count = getChildCount(); i < count; i++) {
            SwipeItemLayout swipeItemLayout = findSwipeLayout(getChildAt(i));
            if (swipeItemLayout != null && swipeItemLayout.isOpen()) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Nullable
    private SwipeItemLayout findSwipeLayout(View view) {
        if (view instanceof SwipeItemLayout) {
            return (SwipeItemLayout)view;
        }
        /**如果view是个[ViewGroup]实例，则遍历并寻找 [SwipeItemLayout]实例*/
        if (view instanceof ViewGroup) {
            ViewGroup vGroup = (ViewGroup)view;
            // A SwipeItemLayout nested in an earlier child is found before one in a later sibling.
            for (int i = 0, count = vGroup.getChildCount(); i < count; i++) {
                SwipeItemLayout swipeItemLayout = findSwipeLayout(vGroup.getChildAt(i));
                if (swipeItemLayout != null) {
                    return swipeItemLayout;
                }
            }
        }
        return null;
    }

    /**
     * Only the constructor that layout inflation calls is declared.
     */
    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
