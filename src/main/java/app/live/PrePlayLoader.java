package app.live;

/**
 * Records the end of a live pre-request into its PrePlayData.
 */
public class PrePlayLoader {
    public final PrePlayData data;

    public PrePlayLoader(PrePlayData data) {
        this.data = data;
    }

    public void onLoaded(int bytes, long costMs) {
        data.bytes = bytes;
        data.costMs = costMs;
        data.error = null;
        data.loaded = true;
    }

    public void onFailed(String error, long costMs) {
        data.costMs = costMs;
        data.error = error;
        data.loaded = false;
    }
}
