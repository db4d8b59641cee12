package preload2.callback;

import java.util.Map;

/**
 * Hears the end of a preload, with what it reports (e.g. "sourceFrom": which path ended it).
 */
public interface PreloadResultCallback {
    void onResult(Map<String, Object> params);
}
