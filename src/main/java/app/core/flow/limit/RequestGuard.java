package app.core.flow.limit;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Flow limit of one gateway url (per app key): after the server answers 420 the url is blocked
 * for a while, and calls to it are not sent.
 */
public class RequestGuard {
    /** How long a url stays blocked after a 420, in ms. */
    public static final long BLOCK_MILLIS = 10_000L;

    private static final Map<String, Long> BLOCKED_UNTIL = new ConcurrentHashMap<>();

    public final Context context;
    public final String url;
    public final String appKey;
    public final String appSecret;

    public RequestGuard(Context context, String url, String appKey, String appSecret) {
        this.context = context;
        this.url = url;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    private String key() {
        return appKey + "|" + url;
    }

    public boolean isBlocked() {
        Long until = BLOCKED_UNTIL.get(key());
        if (until == null) {
            return false;
        }
        if (System.currentTimeMillis() >= until) {
            BLOCKED_UNTIL.remove(key(), until);
            return false;
        }
        return true;
    }

    /** The server limited this url: block it for BLOCK_MILLIS. */
    public void block() {
        BLOCKED_UNTIL.put(key(), System.currentTimeMillis() + BLOCK_MILLIS);
    }
}
