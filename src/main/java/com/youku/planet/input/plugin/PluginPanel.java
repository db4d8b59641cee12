/*
 * Plugin that also owns a view. getPanelView returns the panel's view, while the redeclared
 * callbacks keep the Plugin contract unchanged.
 */
package com.youku.planet.input.plugin;

import android.view.View;

import app.base.input.plugin.InputConfig;

import java.util.Map;

/**
 * 面板插件
 */
public interface PluginPanel extends Plugin {

    /**
     * 获取面板对应的View
     */
    View getPanelView();

    @Override
    void onCreate();

    @Override
    void onDestory();

    @Override
    void onPause();

    @Override
    void onResume();

    @Override
    void onStart();

    @Override
    void onStop();

    @Override
    void reset();

    @Override
    void setConfig(InputConfig config);

    @Override
    void updateData(Map<String, Object> params);

    @Override
    void updateStyle();
}
