package lib.safemode.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Crash watching runs only in the app's main process.
 */
public class SafeModeUtils {
    public static boolean shouldStart(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
