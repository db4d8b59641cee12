package com.youku.interaction.reaction;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import homebottomnav.util.AppMonitor2;
import mtopsdk.mtop.domain.MtopResponse;
import reaction.player.ReactionRequestListener;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Asks the gateway about the reaction videos of a main video (title, uploader) and hands the list
 * of {@link ReactionVideoInfo} to the listener on the given handler's thread.
 */
public class ReactionVideoInfoRequest {
    public static final String API_NAME = "mtop.youku.reaction.video.info";
    public static final String API_VERSION = "1.0";

    public final Handler handler;
    public final ReactionRequestListener listener;

    public ReactionVideoInfoRequest(Handler handler, ReactionRequestListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /** videoId: the main video, showId: its show, vids: the reaction vids comma separated, netIp: the client's ip. */
    public void request(String videoId, String showId, String vids, String netIp) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("showId", showId);
        params.put("vids", vids);
        params.put("clientIp", netIp);
        AppMonitor2.requestMtop(API_NAME, API_VERSION, params, new e_2() {
            @Override
            public void onFinished(i_2 event, Object context) {
                MtopResponse response = event == null ? null : event.a;
                final boolean success = response != null && response.isApiSuccess();
                final List<ReactionVideoInfo> list = success ? parse(response.getDataJsonObject()) : null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRequestResult(success && list != null, list);
                        }
                    }
                });
            }
        });
    }

    /** The "videos" list of the answer's data. */
    public static List<ReactionVideoInfo> parse(org.json.JSONObject data) {
        if (data == null) {
            return null;
        }
        JSONObject json = JSONObject.parseObject(data.toString());
        JSONArray videos = json.getJSONArray("videos");
        if (videos == null) {
            return null;
        }
        List<ReactionVideoInfo> list = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            JSONObject item = videos.getJSONObject(i);
            if (item == null) {
                continue;
            }
            ReactionVideoInfo info = new ReactionVideoInfo();
            info.vid = item.getString("vid");
            info.title = item.getString("title");
            info.userName = item.getString("userName");
            info.avatar = item.getString("avatar");
            info.cover = item.getString("cover");
            if (info.vid != null) {
                list.add(info);
            }
        }
        return list;
    }
}
