// Stand-in for the Honor ad SDK's download state registry (ads.sdk.base.core.download, obfuscated
// package): one per ad app; tells the registered callbacks the app's state. This build has no
// download engine (see AdDiHandler): an app is either installed (2100) or not (-1).
package ads.sdk.base.core.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadStateManager {
    private static final Map<String, DownloadStateManager> MANAGERS = new HashMap<>();

    private final BaseAd ad;
    private final String packageName;
    private final CopyOnWriteArrayList<DownloadStateCallback> callbacks = new CopyOnWriteArrayList<>();

    private DownloadStateManager(BaseAd ad) {
        this.ad = ad;
        this.packageName = ad.getAppPackage() == null ? "" : ad.getAppPackage();
    }

    public static synchronized DownloadStateManager getInstance(BaseAd ad) {
        String pkg = ad == null || ad.getAppPackage() == null ? "" : ad.getAppPackage();
        DownloadStateManager manager = MANAGERS.get(pkg);
        if (manager == null) {
            manager = new DownloadStateManager(ad == null ? new BaseAd() : ad);
            MANAGERS.put(pkg, manager);
        }
        return manager;
    }

    /** Registers the callback and tells it the app's current state. */
    public void addStateChangeCallback(BaseAd baseAd, DownloadStateCallback callback, int adPosition) {
        if (callback == null) {
            return;
        }
        callbacks.addIfAbsent(callback);
        callback.onStatusChange(currentInfo(baseAd == null ? ad : baseAd));
    }

    public void removeStateChangeCallback(DownloadStateCallback callback) {
        callbacks.remove(callback);
    }

    /** Tells every callback the app's current state (after a click or an install). */
    public void notifyStateChanged() {
        DownloadInfo info = currentInfo(ad);
        for (DownloadStateCallback callback : callbacks) {
            callback.onStatusChange(info);
        }
    }

    private DownloadInfo currentInfo(BaseAd baseAd) {
        return new DownloadInfo(baseAd, isInstalled() ? DownloadInfo.STATUS_INSTALLED : DownloadInfo.STATUS_NONE, 0);
    }

    private boolean isInstalled() {
        Context context = HnAds.get().getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
