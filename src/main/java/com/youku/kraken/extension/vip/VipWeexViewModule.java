/*
 * Handles UI requests from script pages: writing log lines, showing toasts, running an action
 * described in JSON, and forwarding measure data as events. handleEvent dispatches on an action
 * string to the same methods that are also exposed directly. For "measure" it parses the query
 * into a key/value map and sends it through the binary messenger to the calling script context
 * under the name "VipWeexView".
 */
package com.youku.kraken.extension.vip;

import android.text.TextUtils;

import c.a.r.b.b.events.EventData;
import c.a.r.b.b.events.EventSender;
import kraken.util.KrakenLog;
import vip.action.VipActionHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.unikraken.api.annotation.JSMethod;
import com.alibaba.unikraken.api.extension.AbsKrakenModule;
import com.alibaba.unikraken.api.inter.JSContext;
import com.youku.phone.cmsbase.dto.ActionDTO;
import com.youku.utils.ToastUtil;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public class VipWeexViewModule extends AbsKrakenModule {
    private static final String TAG = "VipWeexViewModule";


    @Override
    public void initModule() {

    }

    @JSMethod(uiThread = false)
    public void log(String message){
        VipActionHelper.logVerbose(TAG,message);
    }

    @JSMethod(uiThread = true)
    public void toast(String message) {
        // With no context the toast is dropped without any log line.
        if (getContext() != null) {
            ToastUtil.showToast(getContext(), message);
        }
    }


    @JSMethod(uiThread = true)
    public void doAction(String json) {
        // Malformed JSON or any failure while running the action is caught and logged at verbose
        // level instead of reaching the script.
        try {
            ActionDTO actionDTO = JSON.parseObject(json, ActionDTO.class);
            VipActionHelper.doAction2(getContext(), actionDTO, null);
        } catch (Exception e) {
            VipActionHelper.logVerbose(TAG, "===doAction===" + e.getLocalizedMessage());
        }
    }

    /**
     * Example: "a=1&b=2" gives {a=1, b=2}. A query without "&", such as "a=1", gives {a=1}.
     * In "k=v=w" only v is kept, "k=" is dropped, a repeated key keeps its last value, and values
     * are not URL-decoded.
     */
    public final Map<String, Object> parseQuery(String query) {
        HashMap<String, Object> params = new HashMap<>();
        if (query != null) {
            String[] array = query.split("&");
            if (array != null && array.length > 0) {
                for (String item : array) {
                    if (!TextUtils.isEmpty(item) && item.contains("=")) {
                        String[] result = item.split("=");
                        // A leading "=" keeps an empty key: "=v" splits to ["", "v"] and stores ""
                        // to v.
                        if (result.length >= 2) {
                            params.put(result[0], result[1]);
                        }
                    }
                }
            }
        }
        return params;
    }

    @JSMethod(uiThread = true)
    public void handleEvent(JSContext context, String action, String query) {
        // Only four action names are handled, and any other name does nothing. The log, toast and
        // doAction cases run the directly exposed methods on the thread handleEvent was called on.
        switch (action) {
            case "log":
                log(query);
                break;
            case "toast":
                toast(query);
                break;
            case "doAction":
                doAction(query);
                break;
            case "measure":
                try {
                    Map<String, Object> params = parseQuery(query);
                    // Any exception here, including one from a null context, is logged and ends
                    // the case without sending an event.
                    EventSender.sendEventToContext((BinaryMessenger) getBinaryMessenger(), context.getContextId(), "VipWeexView", new EventData(params));
                } catch (Exception e) {
                    KrakenLog.logError(TAG, e.toString());
                    break;
                }
                break;
        }
    }

    @Override
    public void destroy() {

    }

}
