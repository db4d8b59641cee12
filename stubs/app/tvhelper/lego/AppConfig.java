// Stand-in for the Lego framework's app configuration (TV helper SDK): the main-thread handler, the
// host app's description, and the loading of the module bundles listed in an asset, or else in the
// raw resource of the same name (a JSON array of bundle class names); each bundle is created and
// started as it loads; a missing list or class loads nothing. check() tells whether a library the
// modules may use is available to them.
package app.tvhelper.lego;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.yunos.lego.LegoAppInfo;
import com.yunos.lego.LegoBundle;
import com.yunos.lego.LegoPublic$LegoModStat;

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
        try (InputStream in = openList(assetName)) {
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
                Object bundle = Class.forName(className).newInstance();
                LegoMgr.instance.bundles.add(bundle);
                if (bundle instanceof LegoBundle) {
                    ((LegoBundle) bundle).onBundleCreate();
                    ((LegoBundle) bundle).onBundleStart();
                }
            } catch (Exception e) {
                Log.w(TAG, "bundle not loaded: " + className + ": " + e);
            }
        }
    }

    private static InputStream openList(String assetName) throws Exception {
        try {
            return AppContextHolder.mAppCtx.getAssets().open(assetName);
        } catch (java.io.IOException e) {
            String name = assetName.endsWith(".json") ? assetName.substring(0, assetName.length() - 5) : assetName;
            int id = AppContextHolder.mAppCtx.getResources().getIdentifier(name, "raw", AppContextHolder.mAppCtx.getPackageName());
            if (id == 0) {
                throw e;
            }
            return AppContextHolder.mAppCtx.getResources().openRawResource(id);
        }
    }

    /** Whether a library the modules may use is present. */
    public static class ModInfo {
        public final boolean mAvailable;

        public ModInfo(boolean available) {
            this.mAvailable = available;
        }
    }

    public static ModInfo check(String mod) {
        return new ModInfo(AppContextHolder != null && AppContextHolder.mModStats.get(mod) == LegoPublic$LegoModStat.AVAIL);
    }
}
