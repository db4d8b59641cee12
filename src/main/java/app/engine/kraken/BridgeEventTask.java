package app.engine.kraken;

/**
 * Sends one event to a Kraken page through its bridge (posted to the main thread).
 */
public class BridgeEventTask implements Runnable {
    public final KrakenBridge bridge;
    public final String eventName;
    public final Object data;

    public BridgeEventTask(KrakenBridge bridge, String eventName, Object data) {
        this.bridge = bridge;
        this.eventName = eventName;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            bridge.sendEvent(eventName, data);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
