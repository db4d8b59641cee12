package app.core.feed.smallvideo.util.blur;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.context.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The decoration (blurred background) images of short-video cards kept on disk: a cover's image
 * is downloaded once into the cache directory and then found by its cover (vidUrlMap) or by its
 * text cover url (textUrlMap) as a local "file://" url.
 */
public class BlurImageCache {

    /** The outcome of a download: the local url, or a failure. */
    public interface BlurImageListener {
        void onFailed();

        void onSuccess(String url);
    }

    private static final BlurImageCache INSTANCE = new BlurImageCache();

    /** Cover (its image url) -> local url. */
    public final Map<String, String> vidUrlMap = new ConcurrentHashMap<>();
    /** Text cover url -> local url. */
    public final Map<String, String> textUrlMap = new ConcurrentHashMap<>();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BlurImageCache getInstance() {
        return INSTANCE;
    }

    /**
     * Downloads the cover's image (coverId is its url) unless it is cached; the listener hears the
     * local url on the main thread.
     */
    public void downloadVidDecorationImage(final String coverId, final BlurImageListener listener) {
        if (TextUtils.isEmpty(coverId) || AppContext.getAppContext() == null) {
            deliver(listener, null);
            return;
        }
        String cached = vidUrlMap.get(coverId);
        if (!TextUtils.isEmpty(cached)) {
            deliver(listener, cached);
            return;
        }
        final File dir = new File(AppContext.getAppContext().getCacheDir(), "svf_decoration");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String local = null;
                HttpURLConnection connection = null;
                try {
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new java.io.IOException("no cache dir");
                    }
                    File file = new File(dir, Integer.toHexString(coverId.hashCode()) + ".img");
                    if (!file.exists() || file.length() == 0) {
                        connection = (HttpURLConnection) new URL(coverId).openConnection();
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        InputStream in = connection.getInputStream();
                        File part = new File(dir, file.getName() + ".part");
                        OutputStream out = new FileOutputStream(part);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                        if (!part.renameTo(file)) {
                            part.delete();
                            throw new java.io.IOException("cannot store image");
                        }
                    }
                    local = "file://" + file.getAbsolutePath();
                    vidUrlMap.put(coverId, local);
                } catch (Exception e) {
                    local = null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                deliver(listener, local);
            }
        });
    }

    private void deliver(final BlurImageListener listener, final String url) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (url == null) {
                    listener.onFailed();
                } else {
                    listener.onSuccess(url);
                }
            }
        });
    }
}
