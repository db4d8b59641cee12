package app.ad.config.store.cache;

import android.app.Application;

import com.youku.oneadsdk.base.config.model.AdEmptyConfigInfo;

/**
 * Holder of the ad types (1046, 1047, 1055) whose config carries only the common fields.
 */
public class AdConfigCache extends AdConfigHolder {
    public AdConfigCache(Application application) {
        super(application);
    }

    /** The config used when none was delivered or kept: the defaults of the common fields. */
    public AdEmptyConfigInfo createDefaultConfig() {
        return new AdEmptyConfigInfo();
    }
}
