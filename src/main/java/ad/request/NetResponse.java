package ad.request;

import java.util.List;

/**
 * Raw result of a network call; the constructor fills status, message, error code and body.
 */
public class NetResponse {
    /**
     * Not set by the constructor, so it stays false unless assigned elsewhere.
     */
    public boolean success;
    public int statusCode = 0;
    public int errorCode = -1;
    public String message;
    public byte[] data;
    public List<String> headers;

    public NetResponse(int statusCode, String msg, int errorCode, byte[] data) {
        this.statusCode = statusCode;
        this.message = msg;
        this.errorCode = errorCode;
        this.data = data;
    }
}
