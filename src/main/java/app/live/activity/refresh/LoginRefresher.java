package app.live.activity.refresh;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;

import java.util.HashMap;

import app.chat.service.MtopRequester;
import app.core.service.ServiceLocator;
import app.media.live.widget.plugin.PluginHost;

/**
 * Loads the room's full info (mtop.youku.live.com.livefullinfo) again, e.g. after the user logged
 * in or out, for the room whose id the host holds under "dagoLiveIdProp"; the listener gets it.
 */
public class LoginRefresher {
    public RefreshListener listener;
    public Context context;
    public PluginHost host;

    public void refresh(PluginHost host) {
        Object liveId = host == null ? null : host.getData("dagoLiveIdProp");
        MtopRequester requester = ServiceLocator.getService(MtopRequester.class);
        if (liveId == null || requester == null) {
            return;
        }
        MtopRequester.Request request = new MtopRequester.Request();
        request.apiName = "mtop.youku.live.com.livefullinfo";
        request.version = "4.0";
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", String.valueOf(liveId));
        params.put("sdkVersion", "3.0.1");
        request.params = params;
        request.loginRequired = true;
        request.signed = false;
        requester.request(request, new MtopRequester.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                RefreshListener refreshListener = listener;
                if (data == null || refreshListener == null) {
                    return;
                }
                LiveFullInfoData detail = JSON.parseObject(data.toJSONString(), LiveFullInfoData.class);
                if (detail != null) {
                    refreshListener.onRefreshed(detail, data);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // the room keeps the info it has
            }
        });
    }
}
