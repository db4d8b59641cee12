package app.ad.report;

import core.modules.configkit.remote.store.entry.ConfigStore;

/**
 * Remote switches of the ad reports ("yk_ad_report_config" namespace).
 */
public class RemoteConfigCenter extends ConfigStore {

    public static class Holder {
        public static final RemoteConfigCenter INSTANCE = new RemoteConfigCenter();
    }

    private RemoteConfigCenter() {
        super("yk_ad_report_config", "ucAdEnableUtOsv", "download_banner_min_level", "downloadRetryTimes");
    }
}
