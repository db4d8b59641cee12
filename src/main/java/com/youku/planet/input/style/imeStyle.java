/*
 * Top-level style container whose four sections fastjson binds to keys of the same name; the soft
 * panel section uses the plain base style type.
 */
package com.youku.planet.input.style;

import app.base.input.core.style.BaseStyle;

import com.alibaba.fastjson.annotation.JSONField;

public class imeStyle {
    @JSONField(name = "GlobalStyle")
    public GlobalStyle mGlobalStyle;
    @JSONField(name = "PluginsStyle")
    public PluginsStyle mPluginsStyle;
    @JSONField(name = "SoftPanelStyle")
    public BaseStyle mSoftPanelStyle;
    @JSONField(name = "UtilPanelStyle")
    public UtilPanelStyle mUtilPanelStyle;
}
