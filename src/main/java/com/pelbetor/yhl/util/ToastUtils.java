/*
 * Shows text messages through one shared Toast and, separately, a centered toast from a custom
 * image layout. show reuses the cached Toast by replacing its text and duration, so a new message
 * takes the place of the one showing instead of queuing. showImageToast builds a fresh Toast on
 * each call.
 */
package com.pelbetor.yhl.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbetor.yhl.App;
import com.pelbetor.yhl.R;

public class ToastUtils {
    private static Toast toast;

    /**
     * 显示Toast
     *
     * @param message  text
     * @param duration long or short
     */
    public static void show(Context context, String message, int duration) {
        // Made once, on the application context, so no screen is kept; later contexts are ignored.
        if (toast != null) {
            // Text and duration are replaced on the cached toast, then show displays it again with
            // the new message.
            toast.setText(message);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(context == null ? App.getInstance() : context.getApplicationContext(),
                    message, duration);
        }
        toast.show();
    }

    /**
     * Short-duration shortcut; JsonCallback uses it for network error messages.
     */
    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showImageToast(Context context, String msg) {
        // Unlike show, this uses the given context directly, so it must not be null.
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.toast_image_layout, null);
        TextView textView = (TextView) layout.findViewById(R.id.tv_message);
        textView.setText(msg);
        // A new Toast on each call, separate from the cached one, so it can appear alongside a
        // text toast.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);//居中显示
        toast.setDuration(Toast.LENGTH_SHORT);//显示时间较短
        toast.setView(layout);//自定义布局文件
        toast.show();
    }


}
