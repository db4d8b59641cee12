package com.youku.evnelor.mock;

import android.text.TextUtils;

import app.util.LogUtils;
import app.evnelor.util.EvneLorUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayerconsole.debug.PopLayerDebugManager;

import web.container.bridge.plugin.JsCallback;

/**
 * Adds local handling to the "clearCount" action before the base debug manager sees it.
 */
public class MockEvneLorManager extends PopLayerDebugManager {

    @Override
    public boolean execute(String action, String params, final JsCallback callback) {

        // Local counts are cleared for any params, even empty ones. The action then still goes on
        // to the parent, with clearMode 2 added to params that parse as a JSON object.
        if("clearCount".equals(action)){
            if(!TextUtils.isEmpty(params)){

                try {
                    final JSONObject augmentJSONObject = JSON.parseObject(params);
                    if(null != augmentJSONObject){
                        augmentJSONObject.put("clearMode", 2);
                        params = augmentJSONObject.toJSONString();
                    }
                } catch (Throwable throwable) {
                    LogUtils.logException(false,"PopLayerDebugManager.clearCount.parse params.error.",throwable);
                }

            }
            EvneLorUtils.clearAllCounts();
        }

        return super.execute(action, params, callback);
    }
}
