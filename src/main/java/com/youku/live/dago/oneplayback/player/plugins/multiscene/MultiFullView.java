package com.youku.live.dago.oneplayback.player.plugins.multiscene;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import app.cyvirix.view.ConfigurationListener;

/**
 * View that only forwards configuration changes to its listener, if one has been set.
 */
public class MultiFullView extends View {
    public ConfigurationListener configurationListener;

    public MultiFullView(Context context) {
        super(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (this.configurationListener != null) {
            this.configurationListener.onConfigurationChanged(newConfig);
        }
    }

    public void setConfigurationListener(ConfigurationListener listener) {
        this.configurationListener = listener;
    }
}
