package app.media.dago.common.anim.loader;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.login.core.base.data.json.ImageLoaders;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads live room animations (gift effects, animated backgrounds) to the local path they are
 * played from, one at a time off the main thread; the callback hears the local file or the
 * failure. An animation already at its path is not downloaded again.
 */
public class AnimLoader {

    /** The outcome of one load. */
    public interface LoadCallback {
        void onLoaded(String url, String localPath);

        void onFailed(String url, String reason);
    }

    private static final AnimLoader INSTANCE = new AnimLoader();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();

    public static AnimLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Loads url into localPath. id names the animation for logs; loop is how it will be played;
     * dynamic and force (false: keep a file already there) tell how the file is treated.
     */
    public void load(String id, final String url, boolean dynamic, boolean loop, final String localPath,
                     final LoadCallback callback, final boolean force) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localPath)) {
            if (callback != null) {
                callback.onFailed(url, "no url or path");
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File target = new File(localPath);
                if (!force && target.exists() && target.length() > 0) {
                    if (callback != null) {
                        callback.onLoaded(url, localPath);
                    }
                    return;
                }
                String failure = download(url, target);
                if (callback == null) {
                    return;
                }
                if (failure == null) {
                    callback.onLoaded(url, localPath);
                } else {
                    callback.onFailed(url, failure);
                }
            }
        });
    }

    private String download(String url, File target) {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return "cannot create " + dir;
        }
        OkHttpClient http = ImageLoaders.ActionHelper.getHttpClient();
        if (http == null) {
            http = client;
        }
        File part = new File(target.getAbsolutePath() + ".part");
        try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return "http " + response.code();
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!part.renameTo(target)) {
                part.delete();
                return "cannot move to " + target;
            }
            return null;
        } catch (Exception e) {
            part.delete();
            return String.valueOf(e.getMessage());
        }
    }
}
