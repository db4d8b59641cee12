package app.danmaku.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.danmaku.core.common.ListTimeModel;
import com.youku.danmaku.data.dao.DanmakuList;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.media.danmaku.service.mtop.AwardRequest;

/**
 * Reads the answer to a danmaku list request (from the CDN or the list API) into the danmaku of
 * the minute and hands them to the callback, keeping the request and parse times and any error in
 * the time model. An answer that cannot be read fails with -50004.
 */
public class ChatActionListener implements AwardRequest.MtopCallback {
    public final ListTimeModel timeModel;
    public final ResultCallback<List<DanmakuList.DanmakuItem>> callback;

    public ChatActionListener(ListTimeModel timeModel, ResultCallback<List<DanmakuList.DanmakuItem>> callback) {
        this.timeModel = timeModel;
        this.callback = callback;
    }

    @Override
    public void onResponse(Map<String, List<String>> headers, byte[] data) {
        timeModel.mtoptime = System.currentTimeMillis() - timeModel.startTime;
        List<DanmakuList.DanmakuItem> items;
        try {
            items = parseList(data);
        } catch (Exception e) {
            onFailure(-50004, e.getMessage());
            return;
        }
        timeModel.parseTime = System.currentTimeMillis() - timeModel.startTime - timeModel.mtoptime;
        if (callback != null) {
            callback.onSuccess(items);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (timeModel.mtoptime == 0) {
            timeModel.mtoptime = System.currentTimeMillis() - timeModel.startTime;
        }
        timeModel.errorCode = String.valueOf(code);
        timeModel.errorMsg = msg;
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }

    /**
     * The danmaku of a list answer: a DanmakuList, either the whole body or the "data" of an API
     * answer. An empty body gives an empty list.
     */
    public static List<DanmakuList.DanmakuItem> parseList(byte[] data) {
        if (data == null || data.length == 0) {
            return new ArrayList<>();
        }
        JSONObject root = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        JSONObject body = root != null && root.get("data") instanceof JSONObject ? root.getJSONObject("data") : root;
        DanmakuList list = body == null ? null : body.toJavaObject(DanmakuList.class);
        if (list == null || list.mData == null || list.mData.mDanmakus == null) {
            return new ArrayList<>();
        }
        return list.mData.mDanmakus;
    }
}
