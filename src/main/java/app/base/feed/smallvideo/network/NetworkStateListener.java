package app.base.feed.smallvideo.network;

import core.module.video.smallvideo.rule.AutoPlayRule;

/**
 * Base of a page's network rule: keeps the last network state it was given.
 */
public abstract class NetworkStateListener implements AutoPlayRule {
    public NetworkState lastState;

    /** Records networkState, then lets the rule act on it. */
    public void dispatch(NetworkState networkState) {
        lastState = networkState;
        onNetworkState(networkState);
    }
}
