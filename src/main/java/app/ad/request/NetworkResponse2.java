/*
 * Holds one response's status code, message, length and body bytes; the constructor leaves cached
 * false and headers null until assigned.
 */
package app.ad.request;

import java.util.List;

public class NetworkResponse2 {

    public int code = 0;
    public String message;
    public int length = -1;
    public byte[] body;
    public boolean cached;
    public List<String> headers;

    public NetworkResponse2(int code, String message, int length, byte[] body) {
        this.code = code;
        this.message = message;
        this.length = length;
        this.body = body;
    }
}
