package com.youku.planet.input.plugin.utilspanel;

import android.view.View;

import app.base.input.core.FeedModule;
import app.common.planet.input.QualityAdapter;

import java.util.Map;

/**
 * The utility row of the comment input: the panels' entry icons, the text counter and the send
 * button. It follows the input's lifecycle like a panel plug-in and takes the input's settings.
 */
public interface PluginUtils extends QualityAdapter {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestory();

    /** Back to the initial state: send disabled, full counter. */
    void reset();

    View getPanelView();

    /** Adds a panel's entry icon at the default size. */
    PluginUtils addUtilView(View view);

    PluginUtils addUtilView(View view, int width, int height);

    boolean isSendEnabled();

    PluginUtils setSendEnabled(boolean enable);

    void appendText(CharSequence text);

    /** Shows how many characters may still be typed. */
    PluginUtils updateTextCount(int count);

    /** The input's current data (content, title, img, gif ...). */
    void updateData(Map<String, Object> data);

    void updateStyle();

    void setConfig(FeedModule config);
}
