package feed.runtime;

import anet.channel.status.NetworkStatusHelper;

import app.discover.util.DiscoverUtil;

/**
 * Hears network changes for the feed players (registered once per process) and records in
 * FeedRuntime whether the new network is free-flow mobile data.
 */
public class NetworkChangeListener implements NetworkStatusHelper.a_2 {

    @Override
    public void c(NetworkStatusHelper.NetworkStatus networkStatus) {
        if (networkStatus == NetworkStatusHelper.NetworkStatus.WIFI || networkStatus == NetworkStatusHelper.NetworkStatus.NO) {
            FeedRuntime.freeFlowState = 0;
            return;
        }
        FeedRuntime.freeFlowState = DiscoverUtil.isFreeFlowActive() ? 1 : 0;
    }
}
