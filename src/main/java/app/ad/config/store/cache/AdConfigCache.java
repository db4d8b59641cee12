package app.ad.config.store.cache;

import android.app.Application;

/**
 * Holder of the ad types (1046, 1047, 1055) whose config carries only the common fields.
 */
public class AdConfigCache extends AdConfigHolder {
    public AdConfigCache(Application application) {
        super(application);
    }
}
