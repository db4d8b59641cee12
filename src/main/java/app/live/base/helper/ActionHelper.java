package app.live.base.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.youku.laifeng.baseutil.networkevent.NetworkState;
import com.youku.utils.ToastUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Small helpers of the live rooms: files, request parameters, toasts and the network type.
 */
public class ActionHelper {
    private static final String TAG = "ActionHelper";

    /** Unpacks the zip archive into dir; entries that would land outside dir are skipped. */
    public static boolean unzip(File zip, File dir) {
        if (zip == null || dir == null || (!dir.exists() && !dir.mkdirs())) {
            return false;
        }
        ZipInputStream in = null;
        try {
            String root = dir.getCanonicalPath() + File.separator;
            in = new ZipInputStream(new FileInputStream(zip));
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    closeQuietly(out);
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "unzip " + zip + " failed", e);
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }

    /** Puts the value when it is not null. */
    public static void putParam(Map<String, String> params, String key, String value) {
        if (params != null && key != null && value != null) {
            params.put(key, value);
        }
    }

    public static void showToast(Context context, String text) {
        ToastUtil.showToast(context, text);
    }

    public static NetworkState.ConnectivityType getConnectivityType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                return NetworkState.ConnectivityType.OFFLINE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkState.ConnectivityType.WIFI;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkState.ConnectivityType.MOBILE;
            }
            return NetworkState.ConnectivityType.UNKNOWN;
        } catch (RuntimeException e) {
            return NetworkState.ConnectivityType.UNKNOWN;
        }
    }
    /** A number given as text (such as a coin balance); 0 when it is missing or not a number. */
    public static long toLong(String text) {
        return parseLongId(text);
    }

    /** A message for the user, as a toast. */
    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    /** An account or room id as text, the form the PK beans keep ids in. */
    public static String idToString(long id) {
        return String.valueOf(id);
    }

    /** A room id given as text; 0 when it is missing or not a number. */
    public static long parseRoomId(String id) {
        return parseLongId(id);
    }

    /** An id given as text; 0 when it is missing or not a number. */
    public static long parseLongId(String id) {
        if (id == null) {
            return 0L;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
