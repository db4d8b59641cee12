package app.media.core.net.adapter;

import ad.request.RequestTag;

/**
 * The network adapters the ad SDK sends its requests and exposures through.
 */
public class NetAdapters {

    /** Sends over HTTP and counts what it sent, for the SDK's own statistics. */
    public static class AdNetAdapter implements RequestTag {
        public volatile int requestCount;
        public volatile int failureCount;
    }
}
