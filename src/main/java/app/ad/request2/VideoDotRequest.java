/*
 * Builds the video dot request the same way as the data dot request: fillRequest sets the URL,
 * then fills a new map through addParams. Unlike the data request, it sends no timestamp, sends
 * the ytid only under "ups_ytid" and only when non-empty, adds disableUserAd, and does not merge
 * the request's extra parameters. A request info that is not a PlayerAdRequestInfo leaves the map
 * empty.
 */
package app.ad.request2;

import android.os.Build;
import android.text.TextUtils;

import app.core.onead.AdConfig;
import ad.hub.AdSdkHub;
import ad.request.AdRequest;
import app.ad.util3.OneAdUtils;
import app.core.debug.api.config.DebugConfig;

import com.youku.oneadsdk.request.builder.PlayerAdRequestInfo;
import com.youku.oneadsdk.request.builder.RequestInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频打点请求
 */
public class VideoDotRequest extends AbstractDotRequest {

    @Override
    public void addParams(RequestInfo requestInfo, Map<String, String> params) {
        if (!(requestInfo instanceof PlayerAdRequestInfo)) {
            return;
        }
        PlayerAdRequestInfo playerAdRequestInfo = (PlayerAdRequestInfo) requestInfo;
        params.put("ver", "2.0");
        params.put("site", AdSdkHub.getInstance().getSite());
        params.put("pid", AdSdkHub.getInstance().getPid());
        params.put("mac", AdSdkHub.getInstance().getMac());
        params.put("aid", AdSdkHub.getInstance().getAid());
        params.put("utdid", AdSdkHub.getInstance().getUtdid());
        params.put("oaid", AdSdkHub.getInstance().getOaid());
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
        if (1 == AdConfig.getInstance().getConfig().getDeviceType()) {
            params.put("license", AdSdkHub.getInstance().getLicense());
            params.put("uuid", AdSdkHub.getInstance().getUuid());
        }
        // An empty or null ytid omits the key entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(AdSdkHub.getInstance().getYtid())) {
            params.put("ups_ytid", AdSdkHub.getInstance().getYtid());
        }
        params.put("disableUserAd", AdSdkHub.getInstance().getDisableUserAd());
        params.put("browsemode", AdSdkHub.getInstance().getBrowseMode());

        // "siteapp" is set to "4" only when the hub has an application context and the debug
        // config reports debug mode.
        if (AdSdkHub.getInstance().appContext != null && DebugConfig.isDebug()) {
            params.put("siteapp", String.valueOf(4));
        }
    }

    @Override
    public String buildUrl(int env) {
        // An env of 1 selects the pre host; any other value selects the production host.
        return getProtocol() + (env == 1 ? "pre-ssp.ads.example" : "ssp.ads.example") + "/dot/video";
    }

    @Override
    public void fillRequest(AdRequest.AdRequestBuilder builder, RequestInfo requestInfo, int env) {
        String url = buildUrl(env);
        builder.request.url = url;
        HashMap<String, String> params = new HashMap<>(32);
        addParams(requestInfo, params);
        builder.request.params = params;
    }
}
