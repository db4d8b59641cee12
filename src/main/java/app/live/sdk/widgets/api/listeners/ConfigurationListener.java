package app.live.sdk.widgets.api.listeners;

import android.content.res.Configuration;

/** Told when the room activity's configuration (orientation, size) changes. */
public interface ConfigurationListener {
    void onConfigurationChanged(Configuration configuration);
}
