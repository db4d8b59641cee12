package app.cyvirix.view;

import android.content.res.Configuration;

/**
 * Handed to fullView by CyviRixLayout.onInflate through setConfigurationListener.
 */
public interface ConfigurationListener {

    void onConfigurationChanged(Configuration newConfig);
}
