/*
 * Countdown view that shows the hours, minutes and seconds left until an end time. setToTime turns
 * the end time into epoch millis, and initCountdown draws the time once. startCountdown schedules
 * a main-thread tick that redraws every second and stops rescheduling once no time remains.
 * stopCountDown removes any pending tick. The other start and stop methods only delegate to these
 * two.
 */
package com.pelbetor.yhl.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.util.TimeUtils;

/**
 * 秒杀倒计时：提示文字 + 时:分:秒，结束时间格式 yyyy-MM-dd HH:mm:ss，每秒刷新
 */
public class MiaoshaTimeView extends LinearLayout {

    private TextView hintView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    /**
     * Epoch millis of the end time; 0, set for an empty string, leaves no time remaining, so the
     * view shows 00:00:00.
     */
    private long endMillis;

    /**
     * Uses the main looper, so ticks update the TextViews on the UI thread whichever thread starts
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Reschedules only while time is left, so the loop ends on its own after drawing zero.
            if (showRemaining() > 0) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public MiaoshaTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 白底，放在红色或白色背景上都看得清
        setBackgroundColor(getResources().getColor(R.color.white));
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        LayoutInflater.from(context).inflate(R.layout.view_miaosha_time, this, true);
        hintView = (TextView) findViewById(R.id.tv_time_hint);
        hourView = (TextView) findViewById(R.id.tv_hour);
        minuteView = (TextView) findViewById(R.id.tv_minute);
        secondView = (TextView) findViewById(R.id.tv_second);
    }

    public void setToTime(String endTime) {
        endMillis = TextUtils.isEmpty(endTime) ? 0 : TimeUtils.parseToMillis(endTime, "yyyy-MM-dd HH:mm:ss");
    }

    public void setHint(String hint) {
        hintView.setText(hint);
    }

    public void initCountdown() {
        showRemaining();
    }

    public void startCountdown() {
        // Removing the tick first keeps repeated starts from running two tick chains at once.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void startCountDown() {
        startCountdown();
    }

    public void start() {
        startCountdown();
    }

    public void stopCountDown() {
        // Removes any pending tick; without it the loop runs until the end time passes.
        handler.removeCallbacks(tick);
    }

    public void stop() {
        stopCountDown();
    }

    /**
     * 显示剩余时间并返回剩余毫秒数，已结束时显示 00:00:00
     */
    private long showRemaining() {
        // Clamped at 0, so a past end time shows zeros instead of negative numbers.
        long remaining = Math.max(0, endMillis - System.currentTimeMillis());
        long seconds = remaining / 1000;
        // For example, 3725000 ms left is 3725 s, which shows 01 hours, 3725 / 60 % 60 = 02
        // minutes and 3725 % 60 = 05 seconds; hours are not wrapped at 24.
        hourView.setText(String.format("%02d", seconds / 3600));
        minuteView.setText(String.format("%02d", seconds / 60 % 60));
        secondView.setText(String.format("%02d", seconds % 60));
        return remaining;
    }
}
