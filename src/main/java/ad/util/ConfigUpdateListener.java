/*
 * Makes the owning AdConfigHolder reload on every config update, whatever the key or values: it
 * clears the owner's refreshed flag, then calls refresh.
 */
package ad.util;

import android.os.IBinder;

import app.lib.middleware.api.remote.ConfigEvents;

public class ConfigUpdateListener implements ConfigEvents.ConfigListener {
    public final AdConfigHolder owner;

    public ConfigUpdateListener(AdConfigHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigUpdate(String key, String oldValue, String newValue) {
        owner.refreshed = false;
        owner.refresh();
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
