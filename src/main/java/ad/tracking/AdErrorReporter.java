/*
 * Builds and sends one ad error event: reportError resolves the ad's vid and ad info from its type
 * and URL, fills a dimensions map with error, session, player and ad fields, then logs and emits
 * it as "adError" unless the player is external. The lookup by type follows the same steps as
 * AdRecord's constructor.
 */
package ad.tracking;

import android.text.TextUtils;

import app.player.monitor.flags.MonitorFlags;
import app.params.PlayTrackerImpl;
import app.perf.PlayerConfigHolder;
import app.media.monitor.PlayEventBus;
import app.player.monitor.url.ParsedUrl;
import app.player.monitor.bridge.NativeBridge;
import vip.action.VipActionHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdErrorReporter {
    public final PlayTrackerImpl player;

    public AdErrorReporter(PlayTrackerImpl player) {
        this.player = player;
    }

    /**
     * adType picks the lookup: 4 parses the vid from the URL, 6 takes the vid now playing, and any
     * other value searches the session's adInfoMappingJSONArray by URL. index is reported exactly
     * as given.
     */
    public void reportError(int adType, int errorCode, String url, int index) {
        player.getPlayInfoString("psid", null);
        String adVid = null;
        JSONObject adInfo = null;
        if (adType == 4) {
            ParsedUrl uriInfo = ParsedUrl.parse(url);
            if (uriInfo != null) {
                adVid = uriInfo.vid;
                adInfo = player.bufferState.findAdInfo(adVid);
            }
        } else if (adType == 6) {
            adVid = player.getPlayInfoString("vid", null);
            adInfo = player.bufferState.findAdInfo(adVid);
        } else {
            final PlayerConfigHolder playSession = player.bufferState.player.sessionSource;
            JSONArray adInfoMappingJSONArray = (JSONArray) playSession.getArray("adInfoMappingJSONArray");
            // The label lets the first matching mapping end the whole if-block, so later entries
            // with the same URL are ignored.
            out:
            if (adInfoMappingJSONArray != null) {
                String adUrlWithOutDefinition = url;
                for (int i = 0; i < adInfoMappingJSONArray.size(); i++) {
                    JSONObject urlMapping = adInfoMappingJSONArray.getJSONObject(i);
                    if (urlMapping == null) {
                        continue;
                    }
                    String urlWithOutDefinition_2 = urlMapping.getString("url");
                    if (TextUtils.isEmpty(adUrlWithOutDefinition) || TextUtils.isEmpty(urlWithOutDefinition_2)) {
                        continue;
                    }
                    // compare without the trailing ykVideoShowType parameter
                    adUrlWithOutDefinition = adUrlWithOutDefinition.replaceAll("[?&]ykVideoShowType=[1-9]$", "");
                    // Example: "a.mp4?ykVideoShowType=2" becomes "a.mp4" and then matches a
                    // mapping URL "a.mp4"; a value of 0 or of two digits stays in place. The
                    // stripped URL is kept for later iterations.
                    if (adUrlWithOutDefinition.equals(urlWithOutDefinition_2)) {
                        adInfo = urlMapping;
                        break out;
                    }
                }
            }
            // With no match an empty object stands in, so adVid below is null and the lookup does
            // not throw.
            if (adInfo == null) {
                adInfo = new JSONObject();
            }
            adVid = adInfo.getString("adVid");
        }
        Map<String, String> dimensions = new LinkedHashMap<>();
        Map<String, Double> measures = new LinkedHashMap<>();
        dimensions.put("adType", String.valueOf(adType));
        dimensions.put("errorCode", String.valueOf(errorCode));
        PlayEventBus delegate = player.playerDelegate;
        // psid comes from the delegate and is null without a delegate.
        dimensions.put("psid", delegate != null ? delegate.getString("psid", null) : null);
        VipActionHelper.putPlayerParams(player, dimensions);
        dimensions.put("adVid", adVid);
        dimensions.put("adUrl", url);
        dimensions.put("index", "" + index);
        VipActionHelper.putAdParams(NativeBridge.from(adInfo), dimensions);
        if (!player.isExternal()) {
            VipActionHelper.debugLogVpm("AdError", dimensions, measures);
            // The flag is passed in and set to true once reportVpm returns true; nothing here
            // resets it. The onEvent call below runs whether or not reportVpm returned true.
            if (VipActionHelper.reportVpm("adError", MonitorFlags.adErrorReported, dimensions, measures)) {
                MonitorFlags.adErrorReported = true;
            }

            // 广告错误上报
            player.onEvent("adError", dimensions, measures);
        }
    }
}
