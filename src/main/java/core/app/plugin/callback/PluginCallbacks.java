package core.app.plugin.callback;

import android.content.res.Configuration;

/**
 * A player plug-in that hears the host activity's configuration changes; added with
 * ActivityCallbackManager.addConfigurationChangeListener.
 */
public interface PluginCallbacks {
    void onConfigurationChanged(Configuration configuration);
}
