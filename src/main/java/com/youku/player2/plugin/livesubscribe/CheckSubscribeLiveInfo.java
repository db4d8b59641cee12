package com.youku.player2.plugin.livesubscribe;

/**
 * Answer of the live-subscription check: the response status and message, the server time, and
 * the subscription state of the first live asked about.
 */
public class CheckSubscribeLiveInfo {
    public int status;
    public String msg;
    public String now;
    public CheckLiveData mCheckLiveData = new CheckLiveData();

    /** Subscription state of one live: isSub is 1 when the user has subscribed. */
    public static class CheckLiveData {
        public int isSub;
    }
}
