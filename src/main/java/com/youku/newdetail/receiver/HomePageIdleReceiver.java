/*
 * Handles a broadcast by optionally starting detail-page preloading through
 * DetailPreloaderProxy.doPreload. It then, when boost is enabled, creates the boost provider once
 * and reports that app boot has completed.
 */
package com.youku.newdetail.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.boost.BoostSwitch;
import app.common.helpers.MiscUtils;
import app.detail.switches.DetailFeatureSwitches;
import app.mellaren.MellaRenManager;
import util.reflect.ServiceLoader2;
import com.youku.middlewareservice.provider.boost.BoostProvider;

public class HomePageIdleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("HomePageIdleReceiver", "HomePageIdleReceiver");

        // the switch value is read once and cached
        Boolean cached = DetailFeatureSwitches.asyncPreloadClassEnabled;
        // The first broadcast reads the config flag, defaulting to "0", and stores the result in
        // the static field. Later broadcasts reuse that value, so a config change after the first
        // read is not seen for the rest of the process.
        boolean enablePreloadClassOnHomeIdle = cached != null ? cached
                : (DetailFeatureSwitches.asyncPreloadClassEnabled = MiscUtils.getConfigFlag(
                "detail_enable_async_preload_class", "enable_async_preload_class", "0"));
        if (enablePreloadClassOnHomeIdle) {
            DetailPreloaderProxy.doPreload(context);
        }

        // 应用启动完成通知
        if (BoostSwitch.isEnabled()) {
            try {
                // The provider is built once by class name and kept in MellaRenManager. If
                // loading or creating it throws, the error is logged and no boot notification is
                // sent.
                if (MellaRenManager.boostProvider == null) {
                    String className = "com.youku.middlewareservice_impl.provider.boost.BoostProviderImpl";
                    MellaRenManager.boostProvider = (BoostProvider) ServiceLoader2.load(className).create().instance;
                }
                // This runs on every broadcast while boost is enabled, not only the one that
                // created the provider.
                MellaRenManager.boostProvider.appBootCompleted();
            } catch (Throwable tr) {
                MiscUtils.logError(tr, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.boost.BoostProviderImpl" + "  Throwable: "), "OneService");
            }
        }

    }

}
