package app.ad.config.store.cache;

import android.app.Application;

/**
 * Holder of an ad type whose config is a full cloud config.
 */
public class AdCloudConfigHolder extends AdConfigHolder {
    public AdCloudConfigHolder(Application application) {
        super(application);
    }
}
