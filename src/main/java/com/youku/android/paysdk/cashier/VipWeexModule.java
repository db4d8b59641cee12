package com.youku.android.paysdk.cashier;

import com.taobao.weex.common.WXModule;

/**
 * The cashier's page module ("VipWeexModule"). Registered with the page engine by class (AdHelper.register*Modules); pages reach it by its
 * registered name.
 */
public class VipWeexModule extends WXModule {
}
