package app.platform.service.api.voice;

/**
 * The voice search-to-play service: sends a voice keyword search and hands the raw answer (or the
 * failure) to the callback.
 */
public interface VoiceRequester {

    /** Receives the raw response of a voice search, or why it failed. */
    interface ParseCallback {
        void parseResponse(String rawData);

        void reportFailure(String errorMsg);
    }

    void request(String queryKey, ParseCallback callback);
}
