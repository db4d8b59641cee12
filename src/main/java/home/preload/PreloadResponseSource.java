package home.preload;

import com.youku.arch.io.IResponse;

/**
 * The home page response got ahead of the page (by the preload), kept until a loader takes it.
 */
public final class PreloadResponseSource {

    /** Hears of a response loaded for the home page. */
    public interface Callback {
        void onResponse(IResponse response);
    }

    private static volatile IResponse response;

    private PreloadResponseSource() {
    }

    /** Keeps the response of the current home request for the page to use. */
    public static synchronized void recordResponse(IResponse r) {
        if (r != null) {
            response = r;
        }
    }

    public static void cacheResponse(IResponse r) {
        recordResponse(r);
    }

    /** The kept response, or null; it stays kept. */
    public static IResponse getResponse() {
        return response;
    }

    public static IResponse getPreloadResponse() {
        return response;
    }

    /** Takes the kept response: returns it (or null) and keeps nothing. */
    public static synchronized IResponse fetch() {
        IResponse r = response;
        response = null;
        return r;
    }

    /** Drops the response once it has been handled, unless a newer one has been kept since. */
    public static synchronized void consumeResponse(IResponse r) {
        if (response == r) {
            response = null;
        }
    }
}
