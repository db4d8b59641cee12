package com.youku.gameadapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.gameengine.adapter.IResultCallback;

import app.analytics.RecentChatMessageCallback;
import app.analytics.SendChatMessageCallback;
import app.core.mtop.MtopProvider;
import game.adapter.GameLog;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The live room's chat as a game sees it: the recent messages of a room's chat channel and
 * sending a message to it, through the live chat gateway APIs (history and send).
 */
public class YkLiveMessageChannelManager {
    static final String API_CHAT_HISTORY = "mtop.youku.live.platform.chat.history";
    static final String API_CHAT_SEND = "mtop.youku.live.lf.chat";

    /** One room's chat channel. */
    public static class ChatChannel {
        public final String roomId;
        public String screenId;

        public ChatChannel(String roomId) {
            this.roomId = roomId;
        }
    }

    /** Asks the channel's recent messages; the callback gets the answer's JSON text. */
    public static void getRecentChatMessage(ChatChannel channel, IResultCallback callback) {
        GameLog.trace("GA>>>LiveMsg", "getRecentChatMessage()");
        Map<String, String> params = new HashMap<>();
        params.put("roomId", channel.roomId);
        if (!TextUtils.isEmpty(channel.screenId)) {
            params.put("screenId", channel.screenId);
        }
        MtopProvider.getMtop().build(request(API_CHAT_HISTORY, params, false), MtopProvider.getTtid())
                .b(new RecentChatMessageCallback(channel, callback))
                .reqMethod(MethodEnum.GET)
                .e();
    }

    /** Sends a text message to the channel (needs the signed-in user). */
    public static void sendChatMessage(ChatChannel channel, String content, IResultCallback callback) {
        GameLog.trace("GA>>>LiveMsg", "sendChatMessage()");
        Map<String, String> params = new HashMap<>();
        params.put("roomId", channel.roomId);
        params.put("content", content);
        MtopProvider.getMtop().build(request(API_CHAT_SEND, params, true), MtopProvider.getTtid())
                .b(new SendChatMessageCallback(channel, callback))
                .reqMethod(MethodEnum.POST)
                .e();
    }

    private static MtopRequest request(String api, Map<String, String> params, boolean needEcode) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        request.setNeedEcode(needEcode);
        request.setData(JSON.toJSONString(params));
        return request;
    }
}
