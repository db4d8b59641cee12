// Stand-in for the Taobao update SDK's helpers (com.taobao.update, here app.update.sdk): network
// type, storage, notification permission and process handling for the update flow.
package app.update.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StatFs;

import androidx.core.app.NotificationManagerCompat;

import app.context.AppContext;

import java.io.File;
import java.util.List;

public class UpdateUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /** NETWORK_NONE without a connection (or app context), else NETWORK_WIFI or NETWORK_MOBILE. */
    public static int getNetworkType() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static String getString(int resId) {
        Context context = AppContext.getAppContext();
        return context == null ? "" : context.getString(resId);
    }

    public static boolean isNotificationPermissioned() {
        Context context = AppContext.getAppContext();
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The app's external files folder, or its internal one when there is no external storage. */
    public static String getStorePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** Whether the file system holding path (or its nearest existing parent) has size bytes free. */
    public static boolean hasEnoughSpace(String path, long size) {
        File file = new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        if (file == null) {
            return false;
        }
        try {
            return new StatFs(file.getAbsolutePath()).getAvailableBytes() >= size;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Ends the app's other processes (same user id), leaving the calling one. */
    public static void killChildProcesses(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.uid == myUid && process.pid != myPid) {
                android.os.Process.killProcess(process.pid);
            }
        }
    }
}
