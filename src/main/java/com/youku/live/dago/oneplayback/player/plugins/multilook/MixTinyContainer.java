/*
 * A FrameLayout that passes each configuration change it receives on to one optional
 * ConfigurationListener once the framework's own handling has run. The listener sits in a single
 * public field, set by setConfigurationListener or by direct assignment. When the field is null,
 * only FrameLayout handles the change.
 */
package com.youku.live.dago.oneplayback.player.plugins.multilook;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cyvirix.view.ConfigurationListener;

public class MixTinyContainer extends FrameLayout {
    public ConfigurationListener configurationListener;

    public MixTinyContainer(@NonNull Context context) {
        super(context);
    }

    public MixTinyContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MixTinyContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The super call runs first, so the view's own configuration handling is finished before
        // the listener is told.
        super.onConfigurationChanged(newConfig);

        if (this.configurationListener != null) {
            this.configurationListener.onConfigurationChanged(newConfig);
        }
    }

    public void setConfigurationListener(ConfigurationListener listener) {
        this.configurationListener = listener;
    }
}
