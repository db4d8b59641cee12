package app.shared.behavior.report;

import java.util.HashMap;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Exposure report of the download VIP dialog.
 */
public class NetworkUtils {

    public static void reportShow(String source, int type, String showId, String videoId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("type", String.valueOf(type));
        params.put("showid", showId);
        params.put("vid", videoId);
        ServiceFacade.utCustomEvent("page_download_vip_dialog", 2201, "vip_dialog_show", "", "", params);
    }
}
