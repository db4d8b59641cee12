package app.video.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A plain GET of a url, run on the calling thread (web views ask from their own loader thread):
 * execute() gives the status and the body.
 */
public class NetRequest {

    /** What is asked for. */
    public static class Request {
        public String url;
        public int timeoutMs = 15000;
    }

    public static class Builder {
        public final Request request = new Request();

        public NetRequest build() {
            return new NetRequest(request);
        }
    }

    public final Request request;

    public NetRequest(Request request) {
        this.request = request;
    }

    /** The response; a failed connection gives status -1 and no body. */
    public NetResponse execute() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(request.timeoutMs);
            connection.setReadTimeout(request.timeoutMs);
            int status = connection.getResponseCode();
            byte[] body = null;
            if (status >= 200 && status < 300) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                body = out.toByteArray();
            }
            return new NetResponse(status, body);
        } catch (Exception e) {
            return new NetResponse(-1, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
