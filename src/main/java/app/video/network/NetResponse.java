package app.video.network;

/** The status and body of a NetRequest. */
public class NetResponse {
    public final int statusCode;
    public final byte[] bytes;

    public NetResponse(int statusCode, byte[] bytes) {
        this.statusCode = statusCode;
        this.bytes = bytes;
    }

    /** A 2xx answer with a body. */
    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300 && bytes != null;
    }
}
