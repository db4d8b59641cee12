package com.youku.planet.input;

import app.base.input.plugin.InputConfig;

import com.youku.planet.input.plugin.UtPlugin;

import java.util.Map;

/**
 * Base of an input panel's tracking plugin: keeps the panel's config (mInputConfig) for the
 * events; the lifecycle and data hooks do nothing, onUtEvent is the subclass's.
 */
public abstract class DefaultUtPlugin implements UtPlugin {
    /** The panel's config; null until the panel hands one over. */
    public InputConfig mInputConfig;

    @Override
    public void setConfig(InputConfig config) {
        mInputConfig = config;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void updateData(Map<String, Object> params) {
    }

    @Override
    public void updateStyle() {
    }
}
