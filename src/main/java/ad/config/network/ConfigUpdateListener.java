/*
 * Reacts to a remote update of one_ad_config by clearing the owning OneAdConfig's loaded flag and
 * loading it again, so later reads see the new values.
 */
package ad.config.network;

import android.os.IBinder;

import app.platform.arch.api.listener.ConfigListeners;

public class ConfigUpdateListener implements ConfigListeners.ConfigListener {

    public final OneAdConfig instance;

    public ConfigUpdateListener(OneAdConfig instance) {
        this.instance = instance;
    }

    @Override
    public void onConfigUpdate(String configName, String action, String json) {
        // loadConfig returns at once while loaded is true, so the flag has to be cleared first or
        // the update would be ignored.
        instance.loaded = false;
        instance.loadConfig();
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
