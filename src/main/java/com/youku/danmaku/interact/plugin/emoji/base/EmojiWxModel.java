/*
 * Receives calls from Weex JavaScript and turns each into a local broadcast or a small reply.
 * Emoji clicks, skin choices, half-screen URLs, sent danmaku and close requests become Intents
 * sent through LocalBroadcastManager, with their payload as extras and often the Map's toString
 * text under "data". Both postEvent with "close_clicked" and unloadEmojiDeclare reach one close
 * helper. isBarrageSwitchOn reads a stored int preference and answers JS directly. Several methods
 * first check that mWXSDKInstance and its s field are non-null and otherwise do nothing.
 */
package com.youku.danmaku.interact.plugin.emoji.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.danmaku.log.DanmakuLog;
import app.common.helpers.MiscUtils;
import app.danmaku.prefs.DanmakuPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Weex module that forwards emoji panel actions from JS to local broadcasts.
 */
public class EmojiWxModel extends WXModule {
    private static final String TAG = "EmojiWxModel";
    private static final boolean DEBUG = DanmakuLog.enabled;

    private static final String EVENT_CLOSE_CLICKED = "close_clicked";

    /**
     * Key used both to read the id from postEvent params and to write it into the close broadcast.
     */
    private static final String KEY_LOCAL_INSTANCE_ID = "localInstanceId";

    /**
     * The id extra is added only when non-empty, so a null id, as from unloadEmojiDeclare, yields
     * a broadcast without it.
     */
    private void handleCloseClickedEvent(String instanceId) {
        Intent intent = MiscUtils.createIntent("com.ali.youku.danmaku.unloadEmojiDeclare");
        if(!TextUtils.isEmpty(instanceId)) {
            intent.putExtra(KEY_LOCAL_INSTANCE_ID, instanceId);
        }
        LocalBroadcastManager.getInstance(mWXSDKInstance.s).sendBroadcast(intent);
    }

    @JSMethod
    public void clickEmoji(Map map){
        if(DEBUG) {
            JSON.toJSONString(map);
        }
        Intent intent = MiscUtils.createIntent("com.ali.youku.danmaku.clickEmoji");
        intent.putExtra("data", map.toString());
        LocalBroadcastManager.getInstance(mWXSDKInstance.s).sendBroadcast(intent);
    }

    @JSMethod
    public void clickSkin(Map map) {
        try {
            if (mWXSDKInstance != null && mWXSDKInstance.s != null) {
                Intent intent = new Intent("com.ali.youku.danmaku.skin.choose");
                // A null or empty map is sent as the literal text "null" rather than "{}".
                intent.putExtra("data", (map != null && map.keySet().size() > 0) ? map.toString() : "null");
                LocalBroadcastManager.getInstance(mWXSDKInstance.s).sendBroadcast(intent);
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * uiThread = false lets the call run off the UI thread and return its object straight to JS.
     */
    @JSMethod(uiThread = false)
    public JSONObject isBarrageSwitchOn() {
        if (mWXSDKInstance != null && mWXSDKInstance.s != null) {
            JSONObject jsonObject = new JSONObject();
            // The stored int defaults to 1, so with nothing saved the switch reads as on; any
            // nonzero value, such as 2, gives true.
            jsonObject.put("switchOn", DanmakuPrefs.getInt(mWXSDKInstance.s, DanmakuPrefs.getSwitchKey(null), 1) != 0);
            return jsonObject;
        }
        // JS gets null, not a false flag, when no instance is attached.
        return null;
    }

    @JSMethod
    public void openHalfScreenUrl(String url, boolean needVId) {
        if (mWXSDKInstance != null && mWXSDKInstance.s != null) {
            Intent intent = new Intent("local.broadcast.danmaku_full_screen_weex_hide");
            Bundle bundle = MiscUtils.createBundle("needVid", needVId);
            // A null url is stored as "" so the extra is always present.
            bundle.putString("url", url == null ? "" : url);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(mWXSDKInstance.s).sendBroadcast(intent);
        }
    }

    @JSMethod
    public void postEvent(String eventName, Map<String, Object> params) {
        if(DEBUG)
            JSON.toJSONString(params);
        // Null or empty names return here, before the switch, which would throw on a null string.
        if(TextUtils.isEmpty(eventName))
            return;
        switch (eventName) {
            case EVENT_CLOSE_CLICKED:
                String instanceId = null;
                // instanceof rejects both null and non-String values, leaving instanceId null so
                // the close broadcast carries no id.
                if( params != null && params.get(KEY_LOCAL_INSTANCE_ID) instanceof String) {
                    instanceId = (String) params.get(KEY_LOCAL_INSTANCE_ID);
                }
                handleCloseClickedEvent(instanceId);
                break;
            default:
                MiscUtils.logEvent("postEvent() - invalid event:",eventName, TAG);
                break;

        }
    }

    @JSMethod
    public void sendDanmaku(Map map, JSCallback jsCallback) {
        if (mWXSDKInstance != null && mWXSDKInstance.s != null) {
            Intent intent = MiscUtils.createIntent("com.ali.youku.danmaku.action");
            intent.putExtra("data", map.toString());
            // Every danmaku sent here carries type "601" and isAdd "0".
            intent.putExtra("type", "601");
            intent.putExtra("isAdd", "0");
            LocalBroadcastManager.getInstance(mWXSDKInstance.s).sendBroadcast(intent);
            Map<String, Object> callbackMap = new HashMap<>();
            // The callback is invoked only after the broadcast goes out, and never when the
            // instance check fails.
            callbackMap.put("success", 1);
            jsCallback.invoke(callbackMap);
        }

    }

    @JSMethod
    public void unloadEmojiDeclare() {
        handleCloseClickedEvent(null);
    }
}
