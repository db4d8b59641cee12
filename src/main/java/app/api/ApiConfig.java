package app.api;

/**
 * Settings of the app's API session.
 */
public class ApiConfig {
    /** When this session (process run) started, in wall-clock milliseconds. */
    public static long sessionTime = System.currentTimeMillis();
    /** The video page's address before "id_" + show id, for shared links. */
    public static String shareUrlPrefix = "https://v.videoportal.example/v_show/";
    /** The shared-link page of the test environment. */
    public static String testShareUrl = "http://waptest.host.example/act/pgcshare.html?";
}
