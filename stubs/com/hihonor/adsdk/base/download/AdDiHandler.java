// Stand-in for the Honor ad SDK's app download handler (com.hihonor.adsdk.base.download): one per ad
// app, it tells the registered download buttons the app's state and acts on a button click. This
// build has no download engine: an installed app is opened, otherwise the app's page in the app
// market is opened to get it there.
package com.hihonor.adsdk.base.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.view.download.StateChangeCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdDiHandler {
    private static final String TAG = "AdDiHandler";
    private static final Map<String, AdDiHandler> HANDLERS = new HashMap<>();

    private final String packageName;
    private final CopyOnWriteArrayList<StateChangeCallback> callbacks = new CopyOnWriteArrayList<>();

    private AdDiHandler(String packageName) {
        this.packageName = packageName;
    }

    /** The handler of the ad's app (one per package). */
    public static synchronized AdDiHandler of(BaseAd baseAd) {
        String pkg = baseAd == null || baseAd.getAppPackage() == null ? "" : baseAd.getAppPackage();
        AdDiHandler handler = HANDLERS.get(pkg);
        if (handler == null) {
            handler = new AdDiHandler(pkg);
            HANDLERS.put(pkg, handler);
        }
        return handler;
    }

    /** Registers the button's callback and tells it the app's current state. */
    public void addStateCallback(StateChangeCallback callback, int adScene) {
        if (callback == null) {
            return;
        }
        callbacks.addIfAbsent(callback);
        callback.onStateChanged(currentState(), 0);
    }

    public void removeStateCallback(StateChangeCallback callback) {
        callbacks.remove(callback);
    }

    /** The button was clicked: open the installed app, or its page in the app market. */
    public void handleDownloadState(StateChangeCallback callback, int adScene) {
        Context context = HnAds.get().getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            HiAdsLog.info(TAG, "handleDownloadState: no context or package");
            return;
        }
        Intent intent = isInstalled(context)
                ? context.getPackageManager().getLaunchIntentForPackage(packageName)
                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            HiAdsLog.warn(TAG, "handleDownloadState %s: %s", packageName, e.getMessage());
        }
        int state = currentState();
        for (StateChangeCallback each : callbacks) {
            each.onStateChanged(state, 0);
        }
    }

    private int currentState() {
        Context context = HnAds.get().getContext();
        return context != null && isInstalled(context)
                ? StateChangeCallback.STATE_INSTALL_SUCCESS : StateChangeCallback.STATE_NONE;
    }

    private boolean isInstalled(Context context) {
        if (TextUtils.isEmpty(packageName)) {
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
