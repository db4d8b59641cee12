/*
 * Registers a Weex module named "YoukuPlayer" so that JavaScript pages can call two native
 * methods: one hands the accumulated play time from the PlayTimeManager singleton to a JS
 * callback, and the other shows a native toast. register() has to run before a Weex page can reach
 * these methods, and a registration failure is only logged.
 */
package com.youku.player2.plugin.playtime;

import app.platform.service.api.ui.ToastUtil2;
import app.log3.Logger2;
import app.core.player.plugin.playtime.PlayTimeManager;

import com.taobao.tao.log.TLog;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

/**
 *
 * 跟播放器相关的 Weex 调用方法
 *
 */


public class YoukuPlayerWeexModule extends WXModule {

    /**
     * NAME is both the module name that JS uses and the module tag for TLog errors.
     */
    public static final String NAME = "YoukuPlayer";

    /**
     * 向 Weex 引擎注册此模块
     */
    public static void register() {
        try {
            WXSDKEngine.registerModule(NAME, YoukuPlayerWeexModule.class);
        } catch (WXException e) {
            e.printStackTrace();
            if (Logger2.DEBUG) {
                Logger2.logErrorWithTag("PlayTimePlugin", "register plugin error:" + e);
            }
            TLog.loge(NAME, "PlayTimePlugin", "register plugin error:" + e);
        }
    }

    /**
     * With uiThread false, Weex does not post the call to the UI thread.
     */
    @JSMethod(uiThread = false)
    public void getTotalVVTime(JSCallback callback) {
        // A null callback has nowhere to deliver the value, so the lookup is skipped.
        if (callback == null) {
            return;
        }
        Integer vvTime = PlayTimeManager.getInstance().getTotalVVTime();
        callback.invoke(vvTime);
        if (Logger2.DEBUG) {
            Logger2.logVerbose("PlayTimePlugin", "getTotalVVTime, with js bridge: " + vvTime + "   call context:" + mWXSDKInstance.s);
        }
    }

    /**
     * weex js 调用原生 Toast 的方法
     */
    @JSMethod(uiThread = false)
    public void toast(String msg) {
        ToastUtil2.showToast(msg);
    }
}
