/*
 * Initializes the HnAds ad SDK once per process. A volatile static flag guards it, and the flag is
 * set before any SDK work. The config uses the normal credentials, or the test credentials with a
 * test OAID in debug builds when a long enough system property is set. After init it installs a
 * splash controller in BootAdManager, reads the device OAIDs, and, with debug logging on,
 * schedules HonorSdkInitTask on the main thread.
 */
package app.honor.ads;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ad.boot.BootAdManager;
import ads.config.AdLogConfig;
import ads.splash.controller.SplashAdController;
import ads.config.ConfigUpdateListener;
import app.core.debug.api.config.DebugConfig;
import app.feed.player.util.FeedPlayerUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.taobao.orange.OrangeConfigImpl;

/**
 * Initializes the Honor ad SDK once.
 */
public class HonorAdsInitializer {

    public static volatile boolean initialized = false;

    public static void init(Context context) {
        if (AdLogConfig.debugLogEnabled) {
        }
        if (initialized) {
            return;
        }
        // Because the flag is set before the SDK calls, a later call returns at once even if the
        // initialization below throws.
        initialized = true;
        HnAds ad = HnAds.get();
        HnAdConfig.Builder builder = new HnAdConfig.Builder().setAppId("YOUR_HONOR_APP_ID").setAppKey("YOUR_HONOR_APP_KEY");
        if (DebugConfig.isDebug()) {
            String slot = FeedPlayerUtils.getSystemProperty("debug.honor.slot.id", null);
            // The test credentials apply only when the debug property is longer than five
            // characters. A missing or short value keeps the normal ones.
            if (!TextUtils.isEmpty(slot) && slot.length() > 5) {
                builder.setAppId("YOUR_HONOR_TEST_APP_ID").setAppKey("YOUR_HONOR_TEST_APP_KEY").useTestOaid(true);
            }
        }
        ad.init(context, builder.build());
        // The splash ad of the Honor SDK shows over the main page from now on (its controller
        // registers its own activity callbacks); BootAdManager tells the home page when it is done.
        BootAdManager.INSTANCE.dialogLogic = new SplashAdController((Application) context.getApplicationContext());
        FeedPlayerUtils.getHwOaid(context);
        FeedPlayerUtils.getHnOaid(context);
        if (AdLogConfig.debugLogEnabled) {
            // Runs the status task on the main looper 2000 ms after init, and only when debug
            // logging is enabled.
            new Handler(Looper.getMainLooper()).postDelayed(HonorSdkInitTask.INSTANCE, 2000);
        }
        OrangeConfigImpl.a.k(new String[]{"adsdk_syscfg"}, new ConfigUpdateListener(context), false);
    }

}
