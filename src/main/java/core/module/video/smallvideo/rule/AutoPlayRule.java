package core.module.video.smallvideo.rule;

/**
 * Decides what a feed page does when the network changes (see ActivityHelper).
 */
public interface AutoPlayRule {

    void onNetworkState(NetworkState networkState);

    /** The network after a change. */
    class NetworkState {
        /** A network is connected. */
        public final boolean available;
        /** The connected network is a metered (mobile) one, so playing costs the user data. */
        public final boolean needWarning;

        public NetworkState(boolean available, boolean needWarning) {
            this.available = available;
            this.needWarning = needWarning;
        }
    }
}
