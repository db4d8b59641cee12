package com.youku.onepage.service.subscribe;

/** The outcome of following or unfollowing, or of checking whether one follows. */
public class SubscribeResultInfo {
    /** The change came from the user's tap. */
    public static final int FROM_CLICK = 1;
    /** The change came from another page following the same target. */
    public static final int FROM_SYNC = 2;

    public boolean isFollow;
    public int changeSource;
    /** The user has followed this target for the first time. */
    public boolean firstTimeTriggerFollow;

    public boolean isChangedFromClick() {
        return changeSource == FROM_CLICK;
    }

    public boolean isChangedFromSync() {
        return changeSource == FROM_SYNC;
    }

    public boolean isFirstTimeTriggerFollow() {
        return firstTimeTriggerFollow;
    }

    /** A change of the follow state, with the server's message. */
    public static class SubscribeChangeInfo {
        public boolean isFollow;
        public boolean isTriggerFromClick;
        /** Whether the request succeeded. */
        public boolean result;
        public String resultMsg;
    }
}
