package search.request;

import android.text.TextUtils;

import com.youku.network.YoukuAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP search request: GET (or POST, sending the query as form body) of uri, with the user's
 * cookie when setCookie is on. result is the answer's body and requestKey its HTTP status.
 */
public class SearchTask extends SearchTaskBase {
    public String uri;
    public String method;
    public boolean setCookie;
    public String cookie;
    public int connectTimeout = 5000;
    public int readTimeout = 5000;
    public String tag;
    public String trackId;
    public String keyword;
    /** The kind of search the path names (1 to 14), -1 when unknown. */
    public int requestType = -1;
    public volatile boolean canceled;
    public YoukuAsyncTask asyncTask;
    public int requestKey;
    public String result;

    @Override
    public boolean run() {
        HttpURLConnection connection = null;
        try {
            boolean post = "POST".equalsIgnoreCase(method);
            String address = uri;
            String body = null;
            if (post && address.indexOf('?') >= 0) {
                body = address.substring(address.indexOf('?') + 1);
                address = address.substring(0, address.indexOf('?'));
            }
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            if (setCookie && !TextUtils.isEmpty(cookie)) {
                connection.setRequestProperty("Cookie", cookie);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            requestKey = connection.getResponseCode();
            if (requestKey < 200 || requestKey >= 300) {
                errorCode = requestKey;
                errorReason = "HTTP " + requestKey + " " + connection.getResponseMessage();
                return false;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            result = out.toString("UTF-8");
            return true;
        } catch (Exception e) {
            errorCode = -1;
            errorReason = String.valueOf(e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
