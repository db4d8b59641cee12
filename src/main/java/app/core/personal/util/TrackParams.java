package app.core.personal.util;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking data of the personal page's header (page page_miniapp, spm miniapp.homepage.head...):
 * the header's own args and the track info the page's answer gave (trackInfo).
 */
public final class TrackParams {
    public static final String PAGE_NAME = "page_miniapp";
    public static final String ARG1 = "page_miniapp_head";
    public static final String SPM_HEAD = "miniapp.homepage.head";

    /** The header's track info from the page's answer; empty until it came. */
    public static final Map<String, String> trackInfo = new HashMap<>();

    private TrackParams() {
    }

    /** The header's args: page, arg1, spm and track info. */
    public static JSONObject common() {
        JSONObject args = new JSONObject();
        args.put("pageName", PAGE_NAME);
        args.put("arg1", ARG1);
        args.put("spm", SPM_HEAD);
        args.put("track_info", JSONObject.toJSONString(trackInfo));
        return args;
    }

    /** The header's args for the part at this position (-1: the header itself). */
    public static JSONObject forPosition(int position) {
        JSONObject args = common();
        args.put("spm", position < 0 ? SPM_HEAD + ".info" : SPM_HEAD + ".choose_" + position);
        return args;
    }
}
