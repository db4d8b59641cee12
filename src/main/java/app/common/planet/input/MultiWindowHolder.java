package app.common.planet.input;

import android.content.res.Configuration;

/** Hears the configuration changes of the comment input (rotation, multi-window resize). */
public interface MultiWindowHolder {
    void onConfigurationChanged(Configuration configuration);
}
