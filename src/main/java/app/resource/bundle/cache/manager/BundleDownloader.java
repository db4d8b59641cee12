package app.resource.bundle.cache.manager;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Fetches a bundle url over HTTP (GET, with the page's user agent and headers) and hands the body
 * to a listener; a status other than 2xx, or any error, is a failure.
 */
public class BundleDownloader {
    private static final BundleDownloader INSTANCE = new BundleDownloader();

    public static BundleDownloader getInstance() {
        return INSTANCE;
    }

    public void download(String url, String userAgent, Map headers, BundleCacheManager.DownloadListener listener) {
        byte[] data = null;
        int code = -1;
        String error = null;
        try {
            data = fetch(url, userAgent, headers);
            code = 200;
        } catch (Throwable t) {
            error = t.toString();
        }
        if (listener == null) {
            return;
        }
        if (data != null) {
            listener.onDownloaded(data);
        } else {
            listener.onFailed(code, error);
        }
    }

    /** The body of the url, read whole. */
    public static byte[] fetch(String url, String userAgent, Map headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("GET");
            if (!TextUtils.isEmpty(userAgent)) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (headers != null) {
                for (Object entry : headers.entrySet()) {
                    Map.Entry e = (Map.Entry) entry;
                    if (e.getKey() != null && e.getValue() != null) {
                        connection.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
