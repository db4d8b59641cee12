package com.youku.poplayer.view.weextool;

import com.taobao.weex.common.WXModule;

/**
 * The pop layer's tracking module ("PopLayerTrackingEventModule"). EvneLorWeexView registers it
 * with the page engine by class before its first Weex pop renders; pages reach it by that name.
 */
public class PopLayerTrackingEventModule extends WXModule {
}
