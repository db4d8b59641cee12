/*
 * Builds the data dot request. fillRequest sets the URL from buildUrl for the given environment,
 * then fills a new map through addParams. addParams reads device and app values from the AdSdkHub
 * singleton, and the video id and session id from the request info. If the request info is not a
 * PlayerAdRequestInfo, the URL is still set but the parameter map stays empty.
 */
package app.ad.request2;

import android.os.Build;

import app.core.onead.AdConfig;
import ad.hub.AdSdkHub;
import ad.request.AdRequest;
import app.ad.util3.OneAdUtils;

import com.youku.oneadsdk.request.builder.PlayerAdRequestInfo;
import com.youku.oneadsdk.request.builder.RequestInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据打点请求
 */
public class DataDotRequest extends AbstractDotRequest {

    @Override
    public void addParams(RequestInfo requestInfo, Map<String, String> params) {
        if (!(requestInfo instanceof PlayerAdRequestInfo)) {
            return;
        }
        PlayerAdRequestInfo playerAdRequestInfo = (PlayerAdRequestInfo) requestInfo;
        // Seconds since the epoch, truncated by integer division; for example 1234567 ms gives
        // "1234".
        params.put("_t_", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("ytid", AdSdkHub.getInstance().getYtid());
        params.put("ver", "2.0");
        params.put("site", AdSdkHub.getInstance().getSite());
        params.put("pid", AdSdkHub.getInstance().getPid());
        params.put("mac", AdSdkHub.getInstance().getMac());
        params.put("aid", AdSdkHub.getInstance().getAid());
        params.put("utdid", AdSdkHub.getInstance().getUtdid());
        params.put("oaid", AdSdkHub.getInstance().getOaid());
        // The network subtype number is sent as its decimal string.
        params.put("net", String.valueOf(OneAdUtils.getNetworkSubtype(requestInfo.getContext())));
        params.put("isp", AdSdkHub.getInstance().getIsp());
        params.put("aw", "a");
        params.put("mdl", Build.MODEL);
        params.put("bd", Build.BRAND);
        params.put("bt", AdSdkHub.getInstance().getBt());
        params.put("os", AdSdkHub.getInstance().getOs());
        params.put("osv", Build.VERSION.RELEASE);
        params.put("avs", AdSdkHub.getInstance().getAppVersion());
        params.put("sver", "4.0.0");
        params.put("v", playerAdRequestInfo.getVid());
        params.put("sid", playerAdRequestInfo.getSessionId());
        params.put("custom", "1");
        // License and uuid are only added when the configured device type is 1.
        if (1 == AdConfig.getInstance().getConfig().getDeviceType()) {
            params.put("license", AdSdkHub.getInstance().getLicense());
            params.put("uuid", AdSdkHub.getInstance().getUuid());
        }
        params.put("browsemode", AdSdkHub.getInstance().getBrowseMode());
        params.put("isvip", AdSdkHub.getInstance().getIsVip());
        // Extra parameters go in last, so they overwrite any key set above; an extra "ver"
        // replaces "2.0".
        if (null != requestInfo.getExtraParams()) {
            // 其他参数
            params.putAll(requestInfo.getExtraParams());
        }
    }

    @Override
    public String buildUrl(int env) {
        // An env of 1 selects the pre host; any other value selects the production host.
        // getProtocol from the base class supplies the scheme prefix.
        return getProtocol() + (env == 1 ? "pre-data.ads.example" : "data.ads.example") + "/dot/data.json";
    }

    @Override
    public void fillRequest(AdRequest.AdRequestBuilder builder, RequestInfo requestInfo, int env) {
        String url = buildUrl(env);
        builder.request.url = url;
        // The initial capacity of 32 covers the roughly thirty keys added above without a resize.
        HashMap<String, String> params = new HashMap<>(32);
        addParams(requestInfo, params);
        builder.request.params = params;
    }
}
