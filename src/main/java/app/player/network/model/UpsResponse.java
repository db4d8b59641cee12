package app.player.network.model;

import java.util.List;
import java.util.Map;

import app.media.ups.callback.DisplayCallback;

/** The answer of a video-info (UPS) request: its body, its headers and the fetch's result. */
public class UpsResponse {
    public final String body;
    public final Map<String, List<String>> headers;
    public final DisplayCallback result;

    public UpsResponse(String body, Map<String, List<String>> headers, DisplayCallback result) {
        this.body = body;
        this.headers = headers;
        this.result = result;
    }
}
