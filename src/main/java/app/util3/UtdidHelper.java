package app.util3;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfigImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.base.identity.DeviceIdHelper;

/**
 * The device id (utdid) for player requests, URL-encoded where it goes into a link, and the play
 * service hosts that test builds point the player at. The hosts come from the remote
 * configuration ("player_env_config"); empty when none is configured.
 */
public class UtdidHelper {
    public static String upsUrl;
    public static String cdnHost;
    public static String drmKey;

    static {
        initialize();
    }

    /** Reads the play service hosts again from the remote configuration. */
    public static void initialize() {
        upsUrl = OrangeConfigImpl.a.getConfig("player_env_config", "ups_url", "");
        cdnHost = OrangeConfigImpl.a.getConfig("player_env_config", "cdn_host", "");
        drmKey = OrangeConfigImpl.a.getConfig("player_env_config", "drm_key", "");
    }

    public static String getUtdid() {
        return DeviceIdHelper.getUtdid();
    }

    /** URL-encodes the text as UTF-8; null gives "". */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String encodeUtdid(String utdid) {
        return encode(utdid);
    }

    /** Appends the encoded utdid to the url as its "utdid" parameter. */
    public static String processUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String utdid = getUtdid();
        if (TextUtils.isEmpty(utdid) || url.contains("utdid=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "utdid=" + encode(utdid);
    }
}
