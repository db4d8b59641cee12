package app.danmaku.business;

import android.content.Context;
import android.os.Bundle;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.data.model.StarModel;
import app.danmaku.service.ApiService2;
import app.danmaku.services.ServiceRegistry;
import app.danmaku.services.monitor.DanmakuDisappearMonitorAdapter;
import app.danmaku.view.DanmakuView2;

import com.alibaba.fastjson.JSONObject;
import com.youku.danmaku.data.vo.SendDanmakuModel;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import danmaku.render.DanmakuRenderer;

/**
 * Sends the user's danmaku of the current video: shows it at once in the danmaku view and sends
 * it to the server. Sending is held back while the last send is less than the minimum interval
 * ago. The star users' models of the video are kept here by user id.
 */
public class DanmakuSender {
    /** The shortest time between two sends. */
    public static final long MIN_SEND_INTERVAL_MS = 1000L;
    public static final String API_SEND = "mtop.youku.danmu.common.send";

    public final Context context;
    public final DanmakuSession config;
    /** The engine's context, view and renderer, set once the danmaku core exists. */
    public DanmakuContext danmakuContext;
    public DanmakuView2 danmakuView;
    public DanmakuRenderer renderer;
    public DanmakuDisappearMonitorAdapter disappearMonitor;
    /** The play position (ms) the next danmaku is placed at. */
    public long currentVideoTime;
    public final Map<String, StarModel> starModels = new ConcurrentHashMap<>();
    /** The kind of the send being made: 1 copy, 3 input, 4 quick send. */
    public int sendType;
    public long lastSendTime;
    public final List<SendDanmakuModel> sentHistory = new ArrayList<>();
    public String draft;
    public boolean draftSent;
    public boolean draftPending;
    /** Start (ms) of the 10 s window the emoji game's local echoes are counted in, and their count. */
    public long windowStart;
    public int windowCount;

    public DanmakuSender(Context context, DanmakuSession config) {
        this.context = context;
        this.config = config;
    }

    public boolean isBlocked() {
        return System.currentTimeMillis() - lastSendTime < MIN_SEND_INTERVAL_MS;
    }

    /** Marks the model with the kind of send and whether the user made it. */
    public void prepareSend(SendDanmakuModel model, boolean fromUser, int type) {
        sendType = type;
        if (model.mBundle == null) {
            model.mBundle = new Bundle();
        }
        model.mBundle.putInt("sendType", type);
        model.mBundle.putBoolean("fromUser", fromUser);
    }

    /** Logs the send of the model. */
    public void reportSend(SendDanmakuModel model) {
        ApiService2.ApiRequest request = new ApiService2.ApiRequest("YKDanmaku.send");
        request.message = "send danmaku=" + model.mContent;
        request.put("vid", config.getUploadTitle());
        request.put("aid", config.getProgramName());
        request.put("sendType", String.valueOf(sendType));
        ServiceRegistry.get(ApiService2.class).log(request);
    }

    /** Sends a plain text danmaku. */
    public void sendText(String content, boolean fromUser, boolean isUserInput) {
        sendDanmaku(content, fromUser, isUserInput, false, "0");
    }

    /** Shows the danmaku at the current play position and sends it to the server. */
    public void sendDanmaku(String content, boolean fromUser, boolean isUserInput, boolean isAnimationProp, String propId) {
        if (content == null || content.trim().isEmpty()) {
            return;
        }
        lastSendTime = System.currentTimeMillis();
        if (danmakuContext != null) {
            BaseDanmaku danmaku = danmakuContext.danmakuFactory.createDanmaku(1);
            if (danmaku != null) {
                danmaku.text = content;
                danmaku.textColor = -1;
                danmaku.videoTime = currentVideoTime;
                danmaku.time = currentVideoTime;
                addDanmaku(danmaku, 0);
            }
        }
        JSONObject data = new JSONObject();
        data.put("vid", config.getUploadTitle());
        data.put("aid", config.getProgramName());
        data.put("uid", DanmakuUtils.getCurrentUserId());
        data.put("content", content);
        data.put("playat", currentVideoTime);
        data.put("type", sendType);
        data.put("fromUser", fromUser);
        data.put("userInput", isUserInput);
        data.put("animationProp", isAnimationProp);
        data.put("propId", propId);
        ApiService2.Request request = new ApiService2.Request(API_SEND);
        request.sessionRequired = true;
        request.data = data.toJSONString();
        ServiceRegistry.get(ApiService2.class).send(request);
    }

    /**
     * Sends a prepared danmaku (text, colour, extras) of the given send type on the user's
     * behalf; addToHistory keeps it among the danmaku sent in this session.
     */
    public void sendDanmaku(SendDanmakuModel model, boolean addToHistory, int type) {
        if (model == null) {
            return;
        }
        prepareSend(model, false, type);
        reportSend(model);
        sendText(model.mContent, false, false);
        if (addToHistory) {
            sentHistory.add(model);
        }
    }

    /**
     * Sends a prepared model (see prepareSend) of the given send type to the server only; the
     * caller shows it on screen itself.
     */
    public void sendDanmaku(SendDanmakuModel model, int type) {
        if (model == null || model.mContent == null || model.mContent.trim().isEmpty()) {
            return;
        }
        sendType = type;
        lastSendTime = System.currentTimeMillis();
        reportSend(model);
        JSONObject data = new JSONObject();
        data.put("vid", config.getUploadTitle());
        data.put("aid", config.getProgramName());
        data.put("uid", DanmakuUtils.getCurrentUserId());
        data.put("content", model.mContent);
        data.put("playat", currentVideoTime);
        data.put("type", type);
        data.put("fromUser", model.mBundle != null && model.mBundle.getBoolean("fromUser"));
        if (model.mBundle != null && model.mBundle.getString("bizType") != null) {
            data.put("bizType", model.mBundle.getString("bizType"));
        }
        ApiService2.Request request = new ApiService2.Request(API_SEND);
        request.sessionRequired = true;
        request.data = data.toJSONString();
        ServiceRegistry.get(ApiService2.class).send(request);
    }

    /** Keeps the text of the input box; sent says it already went out, pending that it waits to be sent. */
    public void saveDraft(String text, boolean sent, boolean pending) {
        draft = text;
        draftSent = sent;
        draftPending = pending;
    }

    /** Shows the danmaku in the view; the source says where it came from (0 the user, 1 a hint). */
    public boolean addDanmaku(BaseDanmaku danmaku, int source) {
        return danmakuView != null && danmaku != null && danmakuView.addDanmaku(danmaku);
    }

    /** Back to the state of a new video. */
    public void reset() {
        starModels.clear();
        sentHistory.clear();
        draft = null;
        currentVideoTime = 0L;
        lastSendTime = 0L;
        sendType = 0;
    }
}
