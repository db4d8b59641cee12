package player.preload;

import android.net.Uri;
import android.text.TextUtils;

import app.util3.NetworkUtils;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Rewrites the media urls of feed preloads: it tags a url with its video id (so a preload's state
 * can be matched back to its video by the "vid" parameter), and puts the Wi-Fi or cellular CDN
 * domain of the stream in, as the network the device is on asks.
 */
public class ModeChecker {

    /** Whether preload urls get tagged; remote switch "smallvideo_preload_config" / "tagPreloadUrl", on by default. */
    public static boolean isEnabled() {
        return "1".equals(OrangeConfigImpl.a.a("smallvideo_preload_config", "tagPreloadUrl", "1"));
    }

    /**
     * The url with the video id ("vid") and, when given, the extra text ("ext") and a non-zero
     * start position in ms ("pos") as parameters; a url that already has them is kept as it is.
     */
    public static String buildUrl(String url, String vid, String ext, int position) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        boolean changed = false;
        if (!TextUtils.isEmpty(vid) && uri.getQueryParameter("vid") == null) {
            builder.appendQueryParameter("vid", vid);
            changed = true;
        }
        if (!TextUtils.isEmpty(ext) && uri.getQueryParameter("ext") == null) {
            builder.appendQueryParameter("ext", ext);
            changed = true;
        }
        if (position != 0 && uri.getQueryParameter("pos") == null) {
            builder.appendQueryParameter("pos", String.valueOf(position));
            changed = true;
        }
        return changed ? builder.build().toString() : url;
    }

    /**
     * The url on the Wi-Fi domain when on Wi-Fi, else on the cellular domain; a missing domain
     * keeps the url's own host.
     */
    public static String applyDomain(String url, String wifiDomain, String cellularDomain) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String domain;
        try {
            domain = NetworkUtils.isWifiConnected() ? wifiDomain : cellularDomain;
        } catch (RuntimeException e) {
            domain = wifiDomain;
        }
        if (TextUtils.isEmpty(domain)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri domainUri = Uri.parse(domain.contains("://") ? domain : "http://" + domain);
        if (TextUtils.isEmpty(domainUri.getHost())) {
            return url;
        }
        return uri.buildUpon().encodedAuthority(domainUri.getEncodedAuthority()).build().toString();
    }
}
