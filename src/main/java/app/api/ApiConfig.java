package app.api;

/**
 * Settings of the app's API session.
 */
public class ApiConfig {
    /** Host of the app's open API ("/openapi-wireless/..." paths are appended to it). */
    public static String baseUrl = "https://openapi.videoportal.example";
    /** When this session (process run) started, in wall-clock milliseconds. */
    public static long sessionTime = System.currentTimeMillis();
    /** The video page's address before "id_" + show id, for shared links. */
    public static String shareUrlPrefix = "https://v.videoportal.example/v_show/";
    /** The shared-link page of the test environment. */
    public static String testShareUrl = "http://waptest.host.example/act/pgcshare.html?";

    /** The init data the app's info provider handed over at start, kept across a restore. */
    public static String initData;
    /** When the page state was saved, restored with it. */
    public static long timestamp;
    /** Server clock minus local clock, in seconds; signed request times ("_t_") add it. */
    public static long serverTimeOffset;
    /**
     * The query parameters every request to the app's own API carries (device id, app version,
     * os, device), joined as "k=v&k=v"; rebuilt by reset.
     */
    public static String commonParams = "";

    /** Rebuilds commonParams from this device and app, e.g. after the init data went missing. */
    public static void reset() {
        android.content.Context context = app.context.AppContext.getAppContext();
        String version = "";
        String utdid = "";
        if (context != null) {
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception ignored) {
                // the app's own package is always there
            }
            utdid = com.ut.device.UTDevice.getUtdid(context);
        }
        commonParams = "guid=" + encode(utdid)
                + "&ver=" + encode(version)
                + "&os=android"
                + "&os_ver=" + encode(android.os.Build.VERSION.RELEASE)
                + "&brand=" + encode(android.os.Build.BRAND)
                + "&btype=" + encode(android.os.Build.MODEL);
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The signed path of an open-API call: path + "?" + commonParams and the time and signature
     * parameters (see SearchUrlBuilder.buildSignParams); callers put baseUrl before it.
     */
    public static String buildUrl(String method, String path) {
        return path + "?" + app.text.expand.SearchUrlBuilder.buildSignParams(method, path);
    }
}
