// Stand-in for the Alibaba Weex navigation-bar module (com.alibaba.aliweex): pages ask it to hide
// the bar; with no bar setter the answer is a failure.
package com.alibaba.aliweex.adapter.module;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WXNavigationBarModule extends WXModule {
    @JSMethod
    public void hide(JSONObject param, JSCallback success, JSCallback failure) {
        Map<String, Object> result = new HashMap<>();
        if (WXSDKEngine.getActivityNavBarSetter() != null) {
            result.put("result", "WX_SUCCESS");
            if (success != null) {
                success.invoke(result);
            }
        } else {
            result.put("result", "WX_FAILED");
            result.put("message", "no navigation bar");
            if (failure != null) {
                failure.invoke(result);
            }
        }
    }
}
