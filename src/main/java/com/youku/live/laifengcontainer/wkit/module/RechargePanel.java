package com.youku.live.laifengcontainer.wkit.module;

import com.taobao.weex.common.WXModule;

import app.recharge.RechargeController;

/**
 * The Laifeng room's recharge panel module ("lf-recharge-panel", registered by
 * ILaifengManagerImp). Its WxBridge is the exchange listener through which the native recharge
 * panel tells the hosting Weex page that the user asked to exchange virtual coins.
 */
public class RechargePanel extends WXModule {

    public static class WxBridge implements RechargeController.ExchangeListener {
        public final RechargePanel this$0;

        public WxBridge(RechargePanel panel) {
            this.this$0 = panel;
        }
    }
}
