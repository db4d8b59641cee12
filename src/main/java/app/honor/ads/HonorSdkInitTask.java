/*
 * Reads the HnAds SDK's initialized and config-success flags and its configured app id and key.
 * HonorAdsInitializer posts this shared instance two seconds after SDK init, and only when debug
 * logging is on.
 */
package app.honor.ads;

import ads.config.AdLogConfig;
import app.common.helpers.MiscUtils;

import com.hihonor.adsdk.base.HnAds;

public final class HonorSdkInitTask implements Runnable {
    public static final HonorSdkInitTask INSTANCE = new HonorSdkInitTask();

    /**
     * Builds a summary of the SDK init state; the result is not used.
     */
    @Override
    public final void run() {
        MiscUtils.builderOf(MiscUtils.builderOf("honor ad sdk initial success:", "\nisInitialized=").append(HnAds.get().isInitialized()).toString(), "\nisSdkConfigSuccess=").append(HnAds.get().isSdkConfigSuccess()).toString();
        HnAds.get().getCfg().getAppId();
        HnAds.get().getCfg().getAppKey();
        if (AdLogConfig.debugLogEnabled) {
        }
    }
}
