/*
 * Native module that Weex pages call, mainly through handleEvent, which dispatches on a type
 * string to measure, toast, log or doAction. measure parses an a=b&c=d string into a map and sends
 * it back to the page as the VipWeexView event. toast shows text using the instance's context, log
 * writes a verbose log line, and doAction parses JSON into an ActionDTO and runs it. log, toast
 * and doAction can also be called directly.
 */
package com.youku.vip.ui.component.weex.dynamic;

import android.content.Context;
import android.text.TextUtils;

import app.core.context.holder.AppContextHolder;
import vip.action.VipActionHelper;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.phone.cmsbase.dto.ActionDTO;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * weex的注入方法
 * ----------------*/
public class WeexViewModule extends WXModule {

    private static final String TAG = "WeexViewModule";

    private static final String TYPE_MEASURE = "measure";
    private static final String TYPE_TOAST = "toast";
    private static final String TYPE_LOG = "log";
    private static final String TYPE_DO_ACTION = "doAction";
    public static final String EVENT_VIP_WEEX_VIEW = "VipWeexView";

    /**
     * Unknown types are ignored; a null type makes the String switch throw a NullPointerException.
     */
    @JSMethod(uiThread = true)
    public void handleEvent(String type, String data) {
        if (AppContextHolder.debug) {
            String debugContent = "handleEvent() called with: type = [" + type + "], data = [" + data + "]";
        }
        switch (type) {
            case TYPE_MEASURE:
                measure(data);
                break;
            case TYPE_TOAST:
                toast(data);
                break;
            case TYPE_LOG:
                log(data);
                break;
            case TYPE_DO_ACTION:
                doAction(data);
                break;
            default:
                break;
        }
    }

    /**
     * Runs off the UI thread because it only writes a log line.
     */
    @JSMethod(uiThread = false)
    public void log(String message) {
        if (AppContextHolder.debug) {
            String debugContent = "log() called with: message = [" + message + "]";
        }
        VipActionHelper.logVerbose(TAG, message);
    }

    @JSMethod(uiThread = true)
    public void toast(String content) {
        if (AppContextHolder.debug) {
            String debugContent = "toast() called with: content = [" + content + "]";
        }
        // Does nothing when no instance or context is attached.
        if(mWXSDKInstance != null) {
            Context context = mWXSDKInstance.context;
            if (context != null) {
                ToastUtil.showToast(context, content);
            }
        }
    }

    /**
     * Reachable only through handleEvent; any failure, including a missing instance, is swallowed
     * and the page gets no event.
     */
    private void measure(String data) {
        try {
            Map<String, Object> dataMap = parser(data);
            mWXSDKInstance.fireEvent(EVENT_VIP_WEEX_VIEW, dataMap);
        } catch (Exception e) {
        }
    }

    @JSMethod(uiThread = true)
    public void doAction(String actionStr) {
        try {
            // Malformed JSON or a failing action is caught and only its message is logged.
            ActionDTO actionDTO = JSON.parseObject(actionStr, ActionDTO.class);
            VipActionHelper.doAction2(mWXSDKInstance.context, actionDTO, null);
        } catch (Exception e) {
            VipActionHelper.logVerbose(TAG, "===doAction===" + e.getLocalizedMessage());
        }
    }

    /**
     * Splits only when the input contains '&', so a single pair such as "h=100" yields an empty
     * map. "w=10&h=20" gives {w:"10", h:"20"} with string values. A pair with an empty value such
     * as "a=" is skipped, "a=b=c" keeps "b", and a repeated key keeps its last value.
     */
    private Map<String, Object> parser(String params) {
        Map<String, Object> result = new HashMap<>();
        if (params != null && params.contains("&")) {
            String[] paramsContent = params.split("&");
            if (paramsContent != null && paramsContent.length > 0) {
                for (String str : paramsContent) {
                    if (!TextUtils.isEmpty(str) && str.contains("=")) {
                        String[] tempArray = str.split("=");
                        if (tempArray != null && tempArray.length >= 2) {
                            result.put(tempArray[0], tempArray[1]);
                        }
                    }
                }
            }
        }

        return result;
    }
}
