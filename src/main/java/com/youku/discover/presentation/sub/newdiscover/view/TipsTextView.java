package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.TextView;

/**
 * The text of a tip bubble; it passes configuration changes on to a single listener, so the bubble
 * can be taken away when the screen turns.
 */
public class TipsTextView extends TextView {

    public DialogRootLayout.ConfigChangeListener configListener;

    public TipsTextView(Context context) {
        super(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (configListener != null) {
            configListener.onConfigChanged();
        }
        super.onConfigurationChanged(newConfig);
    }

    public void setConfigListener(DialogRootLayout.ConfigChangeListener listener) {
        configListener = listener;
    }
}
