package app.platform.apm.core.stage.network;

import app.platform.apm.core.dispatcher.DispatcherRegistry;
import app.platform.apm.core.dispatcher.NetworkStageDispatcher;
import app.platform.network.stage.ListenerRegistry;

/**
 * Passes the network library's request stages on to the monitor's network stage dispatcher.
 */
public class NetworkStageListener implements ListenerRegistry.Listener {
    @Override
    public void onNetworkStage(String url, String stage, long timeMillis) {
        Object dispatcher = DispatcherRegistry.get("NETWORK_STAGE_DISPATCHER");
        if (dispatcher instanceof NetworkStageDispatcher) {
            ((NetworkStageDispatcher) dispatcher).dispatchStage(url, stage, timeMillis);
        }
    }
}
