/*
 * Root layout for a dialog that reports configuration changes, such as rotation, to one optional
 * listener set through setConfigListener.
 */
package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DialogRootLayout extends RelativeLayout {

    public ConfigChangeListener configListener;

    public DialogRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogRootLayout(Context context) {
        super(context);
    }

    public DialogRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The listener runs before super.onConfigurationChanged, so it acts before this layout's
        // children handle the change; with no listener set the change is only passed on.
        if (configListener != null) {
            configListener.onConfigChanged();
        }
        super.onConfigurationChanged(newConfig);
    }

    public void setConfigListener(ConfigChangeListener listener) {
        configListener = listener;
    }


    public interface ConfigChangeListener {
        void onConfigChanged();
    }
}
