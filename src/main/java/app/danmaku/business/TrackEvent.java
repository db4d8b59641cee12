package app.danmaku.business;

/**
 * Tracking of the danmaku business (cold start, receiver) steps: the engine hands one to the
 * cold-start manager; each step is described by a {@link TrackEventBuilder}.
 */
public interface TrackEvent {

    /** One tracked step: its event name, status and code, and the business, script and stage it belongs to. */
    class TrackEventBuilder {
        public String eventName;
        public String status;
        public String code;
        public String bizType;
        public String subBizType;
        public long scriptId;
        public long stageId;
        public String errorMsg;
    }
}
