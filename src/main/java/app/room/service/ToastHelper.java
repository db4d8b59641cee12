/*
 * Shows a short custom-layout toast centered, or at a given gravity and offset, and cancels the
 * previous one first. Calls from any thread go through showToastOnMain, which runs the work on the
 * main looper. Also wraps two external-storage queries.
 */
package app.room.service;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.youku.video.R;
import com.youku.utils.ToastUtil;

public class ToastHelper {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last toast shown, so the next call can cancel it and toasts replace one another
     * instead of queuing.
     */
    public static Toast currentToast;

    /**
     * Builds a Toast and its views directly, so it must run on the main thread; showToastOnMain
     * ensures that.
     */
    public static void showToast(Context context, String msg, int location, int offsetX, int offsetY) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.center_toast_ly, null);
        TextView hint = (TextView) layout.findViewById(R.id.toast_content);
        // An empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(msg)) {
            hint.setText(msg);
        }
        Toast main = new Toast(context);
        main.setView(layout);
        main.setDuration(Toast.LENGTH_SHORT);
        // 位置由gravity决定，后两个参数为X、Y方向的偏移
        main.setGravity(location, offsetX, offsetY);
        currentToast = main;
        ToastUtil.show(main);
    }

    /**
     * Delegates to showToastOnMain, so it is always centered with zero offset.
     */
    public static void showToast(Context context, String msg) {
        showToastOnMain(context, msg);
    }

    /** Whether external storage (the SD card) is mounted. */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The root directory of external storage. */
    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static void showToastOnMain(Context context, String msg) {
        // Compares the current thread with the main looper's thread.
        final boolean isMain = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (isMain) {
            try {
                // Exceptions are caught and printed, so a failed toast never reaches the caller.
                showToast(context, msg, Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Off the main thread, the toast is posted to the main looper and shown later, after
            // this method returns.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        showToast(context, msg, Gravity.CENTER, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
