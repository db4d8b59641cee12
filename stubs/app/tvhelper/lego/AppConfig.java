// Stand-in for the Lego framework's app configuration (TV helper SDK): the main-thread handler, the
// host app's description, and the loading of the module bundles listed in an asset (a JSON array
// of bundle class names); a missing asset or class loads nothing.
package app.tvhelper.lego;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.yunos.lego.LegoAppInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AppConfig {
    private static final String TAG = "LegoAppConfig";

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static LegoAppInfo AppContextHolder;

    public static void loadBundles(String assetName) {
        if (AppContextHolder == null || AppContextHolder.mAppCtx == null || LegoMgr.instance == null) {
            Log.w(TAG, "no app info or manager, bundles not loaded");
            return;
        }
        JSONArray names;
        try (InputStream in = AppContextHolder.mAppCtx.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            names = JSON.parseArray(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.w(TAG, "no bundle list " + assetName + ": " + e);
            return;
        }
        for (int i = 0; names != null && i < names.size(); i++) {
            String className = names.getString(i);
            try {
                LegoMgr.instance.bundles.add(Class.forName(className).newInstance());
            } catch (Exception e) {
                Log.w(TAG, "bundle not loaded: " + className + ": " + e);
            }
        }
    }
}
