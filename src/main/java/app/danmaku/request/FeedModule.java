package app.danmaku.request;

import com.alibaba.fastjson.JSON;
import com.youku.danmaku.data.dao.AccessToken;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import app.media.danmaku.service.mtop.AwardRequest;

/**
 * Reads the answer to the CDN access refresh and hands its data (the fresh list urls) to the
 * callback; an answer without data, or one that cannot be read, fails with -50004.
 */
public class FeedModule implements AwardRequest.MtopCallback {
    public final ResultCallback<AccessToken.Data> callback;

    public FeedModule(ResultCallback<AccessToken.Data> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Map<String, List<String>> headers, byte[] data) {
        AccessToken token;
        try {
            token = data == null ? null : JSON.parseObject(new String(data, StandardCharsets.UTF_8), AccessToken.class);
        } catch (Exception e) {
            onFailure(-50004, e.getMessage());
            return;
        }
        if (token == null || token.data == null) {
            onFailure(-50004, "no access token");
            return;
        }
        if (callback != null) {
            callback.onSuccess(token.data);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }
}
