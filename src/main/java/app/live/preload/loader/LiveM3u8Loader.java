package app.live.preload.loader;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one m3u8 play list ahead of the room page, so the player can start from the fetched
 * text. A loader runs once; cancel stops it from being kept.
 */
public class LiveM3u8Loader implements Runnable {
    public final String url;
    public volatile String content;
    public volatile long cost;
    public volatile boolean canceled;

    public LiveM3u8Loader(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        if (canceled) {
            return;
        }
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (!canceled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            if (!canceled) {
                content = out.toString("UTF-8");
                cost = System.currentTimeMillis() - start;
            }
        } catch (Exception e) {
            Log.e("LiveM3u8Loader", "load " + url + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void cancel() {
        canceled = true;
    }
}
