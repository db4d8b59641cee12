package com.youku.smartpaysdk.actions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.sdk.common.CommonParams;
import app.logging.core.Logger2;
import app.context.AppContext;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Broadcasts a EvneLor event built from the action config.
 */
public class TriggerEvnelorAction {

    public static final String ACTION_POP = "com.alibaba.evnelor.EvneLor.action.POP";
    public static final String TAG = "TriggerEvnelorAction";
    public static final String EVNELOR_CONFIG = "EVNELOR_CONFIG";
    public static final String POP_KEY_EVENT = "POP_EVENT";
    public static final String POP_KEY_PARAM = "POP_PARAM";

    public static final String EXTRA_KEY_EVENT = "event";
    public static final String EXTRA_KEY_PARAM = "param";

    private void sendPopPlayerEvent(String popPlayerEvent, String popPlayerParam) {
        Logger2.debug(TAG, "sendPopPlayerEvent() called with: event = [" + popPlayerEvent + "], " +
                "param = [" + popPlayerParam + "]");
        if (!(popPlayerEvent != null && popPlayerEvent.startsWith("evnelor://"))) {
            return;
        }
        // Extras carry the event under "event" and the param under "param". The param is never
        // null here because doAction substitutes "".
        Bundle data = MiscUtils.bundleOf(EXTRA_KEY_EVENT, popPlayerEvent, EXTRA_KEY_PARAM, popPlayerParam);
        android.content.Context broadcastContext = AppContext.getAppContext();
        try {
            Intent intent = new Intent();
            intent.setAction(ACTION_POP);
            intent.putExtras(data);
            // The broadcast carries no component or package, so any receiver registered for
            // ACTION_POP gets it. Exceptions from sending are swallowed.
            broadcastContext.sendBroadcast(intent);
        } catch (Exception e) {
            // broadcast failures are ignored
        }
    }

    public void doAction(Map map) {
        try {
            if (map != null && map.containsKey(POP_KEY_EVENT)) {
                // A key that is present with a null value throws NullPointerException here. The
                // outer catch handles it, and nothing is tracked.
                String popPlayerEvent = map.get(POP_KEY_EVENT).toString();
                // A missing or null POP_PARAM becomes an empty string.
                String popPlayerParam = map.get(POP_KEY_PARAM) != null ? map.get(POP_KEY_PARAM).toString() : "";
                if (!TextUtils.isEmpty(popPlayerEvent)) {
                    sendPopPlayerEvent(popPlayerEvent, popPlayerParam);
                    // Tracked for every non-empty event, even one that sendPopPlayerEvent dropped
                    // for lacking the evnelor scheme.
                    CommonParams.track("vip_zenmero_sdk", "TriggerEvnelorAction"
                            , JSON.toJSONString(map));
                }
            }
        }catch (Exception e){
            // Only a fixed message is logged, and the exception itself is discarded.
            Logger2.error(TAG, "evnelorConfig exception");
        }
    }

}
