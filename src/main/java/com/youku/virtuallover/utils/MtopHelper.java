package com.youku.virtuallover.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import app.base.device.info.SystemInfo2;
import app.core.mtop.MtopProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;
import t.d.b.k_2;

/**
 * The virtual space's gateway calls (chat events, chat history, the space's home data). Each call
 * carries the device's system_info, asks for a session and times out after 5000 ms; answers come
 * back on the main thread.
 */
public final class MtopHelper {
    /** Chat events ("enterRoom", "userChat", "idle", ...). GUESS: the API name. */
    public static final String API_EVENT = "mtop.youku.ai.chat.event";
    public static final String API_HISTORY = "mtop.youku.ai.chat.history";
    /** The space's home data (virtualInfo, levelInfo, entranceList, topicList). GUESS: the API name. */
    public static final String API_HOME = "mtop.youku.ai.chat.home";

    private MtopHelper() {
    }

    /** Sends {"event": name, "data": {...}}; the answer's data goes to onSuccess (may be null). */
    public static void postEvent(JSONObject event, Function1<? super JSONObject, Unit> onSuccess) {
        postEventWithErrorHandling(event, onSuccess, null);
    }

    /** Like postEvent; a failed call or one whose data carries an errorCode goes to onError(code, data). */
    public static void postEventWithErrorHandling(JSONObject event, Function1<? super JSONObject, Unit> onSuccess,
                                                  Function2<? super String, ? super JSONObject, Unit> onError) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event", event.getString("event"));
        JSONObject data = event.getJSONObject("data");
        map.put("data", data == null ? "{}" : data.toJSONString());
        send(API_EVENT, map, new ChatJsonCallback(onSuccess, onError));
    }

    /** One page (50) of chat history before messageId (null: the newest page). */
    public static void fetchSpaceData(String virtualId, String messageId, Function1<? super JSONObject, Unit> onSuccess,
                                      Function0<Unit> onError) {
        HashMap<String, String> map = new HashMap<>();
        map.put("virtualId", virtualId);
        map.put("messageId", messageId);
        map.put("pageSize", "50");
        send(API_HISTORY, map, new RequestChatHistoryCallback(onError, onSuccess));
    }

    /** The space's home data of virtualId. */
    public static void refreshSpace(String virtualId, Function1<? super JSONObject, Unit> onSuccess) {
        HashMap<String, String> map = new HashMap<>();
        map.put("virtualId", virtualId);
        send(API_HOME, map, new ChatJsonCallback(onSuccess, null));
    }

    private static void send(String api, HashMap<String, String> map, k_2 callback) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        map.put("system_info", new SystemInfo2().toString());
        request.setData(ReflectUtil.convertMapToDataStr(map));
        MtopProvider.getMtop().build(request, MtopProvider.getTtid()).b(callback)
                .setConnectionTimeoutMilliSecond(5000).setSocketTimeoutMilliSecond(5000).e();
    }
}
