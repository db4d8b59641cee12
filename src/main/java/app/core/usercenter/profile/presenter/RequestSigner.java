package app.core.usercenter.profile.presenter;

/**
 * The path of a profile service call with its request time ("_t", ms), so answers of repeated
 * calls are not taken from a cache.
 */
public class RequestSigner {
    public static String sign(String method, String path) {
        return path + (path.contains("?") ? "&" : "?") + "_t=" + System.currentTimeMillis();
    }
}
