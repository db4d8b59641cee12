// Stand-in for the OPPO device-services relay kit (its client callbacks): told of a payload that a
// nearby device relayed to the app.
package app.relay.kit.client.callback.api;

public interface RelayPayloadListener {
    void onRelayPayloadReceived(String data, int payloadType);
}
