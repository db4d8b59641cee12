package com.youku.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * The page log module ("YoukuDebugLog", "VICWeexLogModule"). Registered with the page engine by class (AdHelper.register*Modules); pages reach it by its
 * registered name.
 */
public class VICWeexLogModule extends WXModule {
}
