package app.platform.apm.core.dispatcher;

/**
 * Tells its listeners a stage (e.g. "request", "response", "finish") of a network request.
 */
public class NetworkStageDispatcher extends AbsDispatcher<NetworkStageDispatcher.Listener> {
    public interface Listener {
        void onNetworkStage(String url, String stage, long timeMillis);
    }

    public void dispatchStage(String url, String stage, long timeMillis) {
        for (Listener listener : listeners) {
            listener.onNetworkStage(url, stage, timeMillis);
        }
    }
}
