/*
 * Keeps a shared, thread-guarded map of string extras and copies them into an Intent together with
 * device, privacy, login, mode and recommendation-setting values read at call time. Entries must
 * be stored with putLeaveYoukuData before fillIntentExtras runs, since the map is read only when
 * the Intent is filled. Separately, setLeaveYoukuTime stores the current time as eight
 * little-endian bytes in a file under the app's files directory, through saveBytesToFile and
 * close.
 */
package com.youku.appwidget.harmony;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.base.device.info.SystemInfo2;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import c.q0.j4.adolescent.MiveFenManager;
import app.util4.CommonUtils;

import com.youku.usercenter.passport.api.Passport;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public final class HmWidgetDataHolder {

    private static final String TAG = "HmWidgetDataHolder";
    /**
     * Every read and write of this map happens inside a block synchronized on the map itself, so
     * writers and readers on different threads see a consistent state.
     */
    private static final Map<String, String> sLeaveYoukuData = new HashMap<String, String>(16);

    private HmWidgetDataHolder() {
    }

    public static void fillIntentExtras(Intent intent) {
        synchronized (sLeaveYoukuData) {
            for (String key : sLeaveYoukuData.keySet()) {
                String value = sLeaveYoukuData.get(key);
                // A key stored with a null value adds no extra, so putting null has the same
                // effect as never putting that key.
                if (value != null) {
                    intent.putExtra(key, value);
                }
            }
        }

        SystemInfo2 info = new SystemInfo2();
        intent.putExtra("deviceId", info.deviceId);
        intent.putExtra("no_privacy", CommonUtils.isNoPrivacy(false));
        intent.putExtra("login", Passport.isLogin());
        intent.putExtra("designate_mode", MiveFenManager.getMode(DebugConfig.getApplicationContext()));
        // The setting defaults to true when absent, so disableUserRec is 0 unless the setting is
        // explicitly false; it is sent as an int 1 or 0, not a boolean.
        boolean disableUserRec = !LoginHelper.getBoolean("settings_more_privacy_settings", "settings_more_settings_history_recommend", true);
        intent.putExtra("disableUserRec", disableUserRec ? 1 : 0);
    }

    /**
     * Putting an existing key replaces its earlier value.
     */
    public static void putLeaveYoukuData(String key, String value) {
        synchronized (sLeaveYoukuData) {
            sLeaveYoukuData.put(key, value);
        }
    }

    public static void setLeaveYoukuTime() {
        long time = System.currentTimeMillis();
        byte[] data = new byte[8];
        // Lowest byte first: for example time 0x0102 gives data[0]=0x02, data[1]=0x01 and zeros
        // for the rest; eight shifts of 8 bits cover the whole 64-bit long.
        for (int i = 0; i < data.length; i++) {
            int b = (int) (0xff & time);
            data[i] = (byte) b;
            time >>= 8;
        }
        // The boolean result is ignored, so a failed write is only visible in the log.
        saveBytesToFile(DebugConfig.getApplicationContext(), data, "harmony/youku_quit_time.bin");
    }

    /**
     * Returns true only when the write and flush both finish; each break inside the single-pass
     * do/while skips to the return with false, while finally still closes the stream. fileName may
     * contain subdirectories, which are created as needed, and an existing file is overwritten.
     */
    public static boolean saveBytesToFile(Context context, byte[] data, String fileName) {
        boolean isSuccess = false;
        do {
            FileOutputStream fileOutputStream = null;

            try {
                File filesDir = context.getFilesDir();
                File file = new File(filesDir, fileName);
                File parentFile = file.getParentFile();
                if (parentFile == null) {
                    Log.e(TAG, "saveBytesToFile: " + "no parent for " + file);
                    break;
                }
                if (!parentFile.exists() && !parentFile.mkdirs()) {
                    Log.e(TAG, "saveBytesToFile: " + "can not create " + parentFile);
                    break;
                }

                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(data);
                fileOutputStream.flush();
                isSuccess = true;
            } catch (Exception e) {
                Log.e(TAG, "saveBytesToFile: " + e.getMessage(), e);
            } finally {
                close(fileOutputStream);
            }
        } while (false);
        return isSuccess;
    }

    /**
     * Accepts null and swallows any exception from close, so callers can use it unconditionally in
     * finally blocks.
     */
    public static void close(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

}
