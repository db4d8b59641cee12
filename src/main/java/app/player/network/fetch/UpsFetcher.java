package app.player.network.fetch;

import app.player.network.model.UpsRequest;
import app.player.network.model.UpsResponse;

/** Fetches the answer of a video-info (UPS) request, e.g. over the network or from a mock server. */
public interface UpsFetcher {
    UpsResponse fetch(UpsRequest request);
}
