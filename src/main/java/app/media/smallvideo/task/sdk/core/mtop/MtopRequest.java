package app.media.smallvideo.task.sdk.core.mtop;

import t.d.b.e_2;

/**
 * A task-service gateway call, described by its builder and sent by MtopClient.
 */
public class MtopRequest {

    public static class MtopRequestBuilder {
        public final String apiName;
        public String version = "1.0";
        public boolean needEcode;
        /** The call needs the user's session. */
        public boolean needLogin;
        /** Request data as a JSON string. */
        public String data;
        /** Hears the answer; may be null. */
        public e_2 adapter;

        public MtopRequestBuilder(String apiName) {
            this.apiName = apiName;
        }
    }
}
