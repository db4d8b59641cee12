package com.youku.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * The page notification module ("YKNotification"). Registered with the page engine by class (AdHelper.register*Modules); pages reach it by its
 * registered name.
 */
public class YoukuNotificationModule extends WXModule {
}
