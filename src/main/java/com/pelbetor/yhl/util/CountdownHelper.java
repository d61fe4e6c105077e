/*
 * CountDownTimer that writes the remaining time into a TextView on each tick and calls a listener
 * when the count ends. The activity and text view are held by weak references, so a running timer
 * does not keep them alive. Ticks after either is gone are skipped, but onFinish still calls the
 * listener.
 */
package com.pelbetor.yhl.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountdownHelper extends CountDownTimer {
    private WeakReference<Activity> activityRef;
    private WeakReference<TextView> textRef;
    private OnFinishListener listener;

    public CountdownHelper(Activity activity,long millisInFuture, long countDownInterval,TextView textView,OnFinishListener listener) {
        super(millisInFuture, countDownInterval);
        activityRef = new WeakReference<>(activity);
        textRef = new WeakReference<>(textView);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Activity activity = activityRef.get();
        TextView textView = textRef.get();
        // Both references must still be live; the activity is only checked, not used.
        if(activity == null || textView == null) {
            return;
        }
        // For example, 125000 ms left shows 2分5秒 after the prefix.
        textView.setText(String.format("剩余：%s", TimeUtils.formatDuration(millisUntilFinished)));
    }

    @Override
    public void onFinish() {
        if(listener != null) {
            listener.onFinish2();
        }
    }
    public interface OnFinishListener{
        void onFinish2();
    }
}
