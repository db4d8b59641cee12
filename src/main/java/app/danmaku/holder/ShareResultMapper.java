package app.danmaku.holder;

import com.alibaba.fastjson.JSONObject;
import com.youku.danmaku.data.dao.DanmakuShareParamsData;

import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

/**
 * Keeps the share texts the server gave for the video (ShareInfoFetcher's "data") on the plug-in,
 * for the out-of-app shares.
 */
public class ShareResultMapper implements AsyncTaskHelper.ResultMapper {
    public final DanmakuSharePlugin plugin;

    public ShareResultMapper(DanmakuSharePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public ImageResult map(ImageResult result) {
        Object value = result == null ? null : result.value;
        if (value instanceof JSONObject) {
            JSONObject data = (JSONObject) value;
            DanmakuShareParamsData params = new DanmakuShareParamsData();
            params.title = data.getString("title");
            params.description = data.getString("description");
            params.url = data.getString("url");
            params.imageUrl = data.getString("imageUrl");
            plugin.shareParamsData = params;
        } else if (value instanceof DanmakuShareParamsData) {
            plugin.shareParamsData = (DanmakuShareParamsData) value;
        }
        return result;
    }
}
