/*
 * Contract for input-panel plugins: lifecycle callbacks from PluginLifecycle plus hooks for data,
 * style, reset and config. Because it extends Serializable, every implementing class is a
 * Serializable type.
 */
package com.youku.planet.input.plugin;

import app.base.input.plugin.InputConfig;
import app.base.input.plugin.PluginLifecycle;

import java.io.Serializable;
import java.util.Map;

/**
 * 1.生命周期
 * 2.信息交互
 */
public interface Plugin extends PluginLifecycle, Serializable {

    /**
     * 初始化内部变量,引用,实例
     */
    void onCreate();

    /**
     * 可见/激活
     */
    void onStart();

    @Override
    void onResume();

    @Override
    void onPause();

    /**
     * silent,不可见
     */
    @Override
    void onStop();

    /**
     * 反向销毁
     */
    @Override
    void onDestory();

    /**
     * 更新数据
     */
    void updateData(Map<String, Object> params);

    /**
     * 更新样式
     */
    void updateStyle();

    /**
     * 重置成初始状态
     */
    void reset();

    /**
     * Hands the plugin the InputConfig it works with.
     */
    void setConfig(InputConfig config);
}
