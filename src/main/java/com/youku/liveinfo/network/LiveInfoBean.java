package com.youku.liveinfo.network;

/**
 * Answer of the live-info request for the live rooms that history items point at. A history row
 * keeps its room's entry as the view tag, and a click opens the entry's live URL.
 */
public class LiveInfoBean {

    /** One live room's entry. */
    public static class DataBean {
        /** Scheme URL that opens the live room. */
        public String liveUrl;
    }
}
