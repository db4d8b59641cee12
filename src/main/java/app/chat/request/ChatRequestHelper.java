package app.chat.request;

import java.util.HashMap;
import java.util.Map;

import search.request2.RankRequestBuilder;

/**
 * Shared parts of the chat bot requests: a request id per second (timestampIds, so requests of the
 * same second share one id) and the common params every chat request carries.
 */
public class ChatRequestHelper {
    public Map<Long, Long> timestampIds = new HashMap<>();

    private ChatRequestHelper() {
    }

    public static class Holder {
        public static final ChatRequestHelper instance = new ChatRequestHelper();
    }

    /** Adds the adolescent-mode, AB test and sdk version params the search requests carry. */
    public static void addCommonParams(Map<String, Object> params) {
        RankRequestBuilder.addAbParams(params);
    }
}
