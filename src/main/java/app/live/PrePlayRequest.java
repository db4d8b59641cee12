package app.live;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The pre-request of a live stream before its card plays: it opens the stream url and reads its
 * first bytes, so the CDN connection and the first data are warm when the player asks; the
 * outcome goes to the loader.
 */
public class PrePlayRequest implements Runnable {
    /** Bytes read from the stream at most. */
    private static final int MAX_BYTES = 64 * 1024;

    public final PrePlayLoader loader;
    public final String url;
    /** Sent as the request's Referer when not empty. */
    public final String referer;

    public PrePlayRequest(PrePlayLoader loader, String url, String referer) {
        this.loader = loader;
        this.url = url;
        this.referer = referer;
    }

    @Override
    public void run() {
        long start = SystemClock.elapsedRealtime();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (!TextUtils.isEmpty(referer)) {
                connection.setRequestProperty("Referer", referer);
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                loader.onFailed("http " + code, SystemClock.elapsedRealtime() - start);
                return;
            }
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8 * 1024];
            int total = 0;
            int n;
            try {
                while (total < MAX_BYTES && (n = in.read(buffer)) > 0) {
                    total += n;
                }
            } finally {
                in.close();
            }
            loader.onLoaded(total, SystemClock.elapsedRealtime() - start);
        } catch (Exception e) {
            loader.onFailed(String.valueOf(e.getMessage()), SystemClock.elapsedRealtime() - start);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
