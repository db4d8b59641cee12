package app.danmakukit.touch.data.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.service.ServiceLocator;
import app.media.danmaku.service.mtop.AwardRequest;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

/**
 * Asks the server for the share texts of a video (params videoId, showId) and settles with the
 * answer's "data" object (title, description, url, imageUrl).
 */
public class ShareInfoFetcher implements AsyncTaskHelper.ImageFetcher {
    /** The server API that gives the share texts of a video. */
    public static final String API = "mtop.youku.danmu.share.info";

    public final HashMap<String, String> params;

    public ShareInfoFetcher(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public void fetch(final AsyncTaskHelper.ImageEmitter emitter) {
        AwardRequest.MtopRequest request = new AwardRequest.MtopRequest(API);
        request.params = params;
        request.listener = new AwardRequest.MtopCallback() {
            @Override
            public void onResponse(Map<String, List<String>> headers, byte[] data) {
                JSONObject body = null;
                try {
                    JSONObject root = data == null ? null : JSON.parseObject(new String(data, "UTF-8"));
                    body = root == null ? null : root.getJSONObject("data");
                } catch (Exception e) {
                    body = null;
                }
                if (body == null) {
                    emitter.onFailure(ImageResult.of("no share info in response"));
                } else {
                    emitter.onSuccess(ImageResult.of(body));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                emitter.onFailure(ImageResult.of("code:" + code + " msg:" + msg));
            }
        };
        ServiceLocator.get(AwardRequest.class).execute(request);
    }
}
