package app.danmaku.request;

import android.content.Context;

import com.youku.danmaku.core.common.ListTimeModel;
import com.youku.danmaku.data.dao.DanmakuList;

import java.util.List;

import org.json.JSONObject;

import app.core.service.ServiceLocator;
import app.danmaku.log.DanmakuLog;
import app.media.danmaku.service.mtop.AwardRequest;

/**
 * Loads the danmaku list of one minute from its plain CDN url through the danmaku network.
 */
public class MaterialResult {
    public static final boolean DEBUG = DanmakuLog.DEBUG;

    /**
     * The result reaches the callback on the network thread; -50006 when there is no network
     * service. params are the request's fields (video, minute, url) kept for the failure log.
     */
    public static void load(String url, Context context, ListTimeModel timeModel,
                            ResultCallback<List<DanmakuList.DanmakuItem>> callback, JSONObject params) {
        AwardRequest netService = ServiceLocator.get(AwardRequest.class);
        if (netService == null) {
            if (callback != null) {
                callback.onFailure(-50006, "弹幕没有注册网络服务");
            }
            return;
        }
        netService.request(url, context, System.currentTimeMillis(), params, new ChatActionListener(timeModel, callback));
    }
}
