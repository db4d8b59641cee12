package com.youku.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * The page user-system module ("pw-userSystem"). Registered with the page engine by class (AdHelper.register*Modules); pages reach it by its
 * registered name.
 */
public class YoukuUserSystemModule extends WXModule {
}
