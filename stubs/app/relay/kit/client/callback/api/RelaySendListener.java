// Stand-in for the OPPO device-services relay kit (its client callbacks): told whether relayed data
// was sent.
package app.relay.kit.client.callback.api;

public interface RelaySendListener {
    void onRelayDataSent();

    void onSendRelayDataFailed(int errorCode);
}
