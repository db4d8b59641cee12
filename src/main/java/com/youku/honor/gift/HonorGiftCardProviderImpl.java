/*
 * Initializes a redemption SDK lazily. initRedeemSdk stores the application, reads a debug switch
 * from config and adds the scanner activity to a whitelist. Only if the network is ready at that
 * moment does it register lifecycle callbacks. The first time the user-center activity resumes,
 * the callback runs lazyInitRedeemSdk and unregisters itself. lazyInitRedeemSdk builds an auth
 * request from an app id and a secret read from the security store, then initializes the SDK
 * against the SIT or PRO environment depending on the debug switch. Any throwable it meets is
 * logged, not rethrown.
 */
package com.youku.honor.gift;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import app.framework.ui.scan.filter.whitelist.ChatActionListener;
import account.model.AuthRequest;
import app.partner.market.config.settings.LogSettings;
import app.partner.market.core.logging.GrsLogger;
import app.partner.market.redeem.sdk.CloudMarketSdk;
import app.core.net.util.NetworkUtils;
import app.core.debug.api.config.DebugConfig;
import app.platform.service.api.gift.provider.RedeemSdkProvider;
import app.main.service.api.task.TaskScheduler;
import app.common.helpers.MiscUtils;

import com.hihonor.hm.plugin.service.enums.Env;
import com.hihonor.hm.scan.activity.ScannerActivity;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.youku.phone.keycenter.YkKeyCenterConstant;

public class HonorGiftCardProviderImpl implements RedeemSdkProvider {
    /**
     * Set once in initRedeemSdk; picks the SIT or PRO environment and decides whether WebView and
     * logger debugging are switched on.
     */
    private boolean redeemDebug = false;
    private Application application;
    /**
     * Empty until lazyInitRedeemSdk reads it; volatile so a read on another thread sees the latest
     * write.
     */
    private volatile String appSecret = "";

    @Override
    public void initRedeemSdk(final Application application) {
        this.application = application;
        redeemDebug = ((TaskScheduler) null).getBooleanConfig("redeemDebug", ((DebugConfig) null).isDebugDefault()).booleanValue();
        ChatActionListener.whiteList.add(ScannerActivity.class.getName());

        // When the network is not ready at this call, no callback is registered, so this instance
        // never runs the lazy initialization.
        if (((NetworkUtils) null).isNetworkReady()) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // UserCenterActivity 启动时初始化
                    if ("com.youku.usercenter.activity.UserCenterActivity".equals(activity.getClass().getName())) {
                        lazyInitRedeemSdk();
                        // Unregistering this anonymous callback from inside itself limits
                        // initialization to the first matching resume.
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {


                }
            });
        }
    }

    /**
     * 延迟加载兑换sdk
     */
    private void lazyInitRedeemSdk() {
        AuthRequest authRequest = new AuthRequest();
        authRequest.name = YkKeyCenterConstant.getAppidHonor();
        // The secret lookup and SDK initialization both sit inside the try, so a missing store
        // entry or an SDK failure only produces a log line.
        try {
            appSecret = SecurityGuardManager.
                    getInstance(application.getApplicationContext()).getStaticDataStoreComp().getExtraData(
                    "HONOR_CLIENT_SECRET");
            authRequest.token = appSecret;
            // The debug path also enables WebView content debugging and turns on the logger's
            // debug flag.
            if (redeemDebug) {
                WebView.setWebContentsDebuggingEnabled(true);

                CloudMarketSdk.initSdk(application, "CloudMarketPlatform", 100L, Env.SIT, true, null, true, authRequest);
                LogSettings settings = GrsLogger.settings;
                // The flag is written while holding the monitor of the shared settings object.
                synchronized (settings) {
                    settings.debugEnabled = true;
                }
            } else {
                CloudMarketSdk.initSdk(application, "CloudMarketPlatform", 100L, Env.PRO, true, null, true, authRequest);
            }
        } catch (Throwable th) {
            // The log text is the prefixed message from MiscUtils followed by the throwable's
            // localized message.
            Log.e("HonorGift", MiscUtils.prefixedMessage(th, "exception:").append(th.getLocalizedMessage()).toString());
        }
    }
}
