package app.player.network.model;

/** A video-info (UPS) request: the full address, query included. */
public class UpsRequest {
    public String url;

    public UpsRequest(String url) {
        this.url = url;
    }
}
