/*
 * Pull-to-refresh header for SmartRefreshLayout, built in code as a hidden indeterminate spinner
 * next to a status text, centered in a row at least 60dp tall. While the user drags, onMoving
 * switches the text between the pull and release prompts. onStartAnimator shows the spinner with a
 * refreshing text. onFinish hides the spinner, shows a done text and returns a 500 ms delay before
 * the header retracts. The header moves with the content and ignores horizontal drag.
 */
package com.pelbetor.yhl.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 下拉刷新头：转圈 + 一行状态文字
 */
public class HeaderView extends LinearLayout implements RefreshHeader {

    private ProgressBar progressView;
    private TextView titleView;

    public HeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // dp sizes below are converted by hand, so 60dp at density 3 is 180px.
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * dp));
        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        // Stays hidden until onStartAnimator shows it.
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams((int) (20 * dp), (int) (20 * dp)));
        titleView = new TextView(context);
        titleView.setTextSize(14);
        titleView.setText("下拉刷新");
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = (int) (10 * dp);
        addView(titleView, titleParams);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide along with the content.
        return SpinnerStyle.Translate;
    }

    /**
     * 第一个颜色为背景，第二个为文字
     */
    @Override
    public void setPrimaryColors(int... colors) {
        // The guards accept zero, one or two colors; any colors beyond two are ignored.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleView.setTextColor(colors[1]);
        }
    }

    /**
     * No kernel reference is kept, so the header never requests state changes itself.
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        progressView.setVisibility(VISIBLE);
        titleView.setText("正在刷新...");
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /**
     * 结束刷新；刷新布局只以成功结束
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        progressView.setVisibility(GONE);
        titleView.setText("刷新完成");
        // The same done text shows whatever success is; 500 is the time in milliseconds the header
        // stays open.
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int extendLeft, int extendRight) {
        if (isDragging) {
            // A percent of 1 or more means the pull has reached the header's full height, where
            // releasing starts a refresh.
            titleView.setText(percent >= 1f ? "释放立即刷新" : "下拉刷新");
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Matches the empty onHorizontalDrag.
        return false;
    }
}
