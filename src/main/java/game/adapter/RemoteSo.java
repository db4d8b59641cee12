/*
 * Loads the app's native library through a replaceable loader and reports the outcome as a map.
 * loadSo2 logs and forwards to the current loader. The default loader reads the library name from
 * the app's manifest meta-data, loads it, and turns any failure into map entries instead of a
 * thrown exception.
 */
package game.adapter;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class RemoteSo {
    public static RemoteSoLoader loader = new DefaultRemoteSo();

    public static void loadNativeLibrary(Context context) throws PackageManager.NameNotFoundException {
        // Reads the "android.app.lib_name" meta-data entry; without any meta-data the metaData
        // field is null and this throws NullPointerException, and a missing key passes null to
        // loadLibrary.
        String libName = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("android.app.lib_name");
        System.loadLibrary(libName);
    }

    public static HashMap<String, Object> loadSo2(Context context) {
        if (GameLog.enabled) {
            GameLog.trace("GE>>>RemoteSo", "loadSo() - context:" + context);
        }
        // Results come from whichever loader is assigned at call time.
        return loader.loadSo3(context);
    }

    public interface RemoteSoLoader {
        void load(Context context, RemoteSoCallback callback);
        HashMap<String, Object> loadSo3(Context context);
    }

    public interface RemoteSoCallback {
    }

    public static class DefaultRemoteSo implements RemoteSoLoader {
        @Override
        public void load(Context context, RemoteSoCallback callback) {
            GameLog.warn("GE>>>DefaultRemoteSo", "should not be here!!!");
        }

        @Override
        public HashMap<String, Object> loadSo3(Context context) {
            HashMap<String, Object> result = new HashMap<>();
            String errorMessage;
            boolean success;
            try {
                loadNativeLibrary(context);
                GameLog.info("GE>>>DefaultRemoteSo", "loadSo() - loaded");
                success = true;
                errorMessage = null;
            } catch (Throwable throwable) {
                GameLog.warn("GE>>>DefaultRemoteSo", "loadSo() - caught exception:" + throwable);
                throwable.printStackTrace();
                success = false;
                errorMessage = throwable.getMessage();
            }
            // "success" is always present as a Boolean, while "error_message" appears only on
            // failure and may hold null when the throwable has no message.
            result.put("success", success);
            if (!success) {
                result.put("error_message", errorMessage);
            }
            return result;
        }
    }
}
