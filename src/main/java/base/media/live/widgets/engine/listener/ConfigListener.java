package base.media.live.widgets.engine.listener;

import android.content.res.Configuration;

/** Told when the activity's configuration changes. */
public interface ConfigListener {
    void onConfigurationChanged(Configuration newConfig);
}
