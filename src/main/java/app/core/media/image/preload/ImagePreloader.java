package app.core.media.image.preload;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.core.debug.api.config.DebugConfig;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches images ahead of display into an on-disk HTTP cache, once per url.
 */
public class ImagePreloader {

    /** Told whether a preload succeeded. */
    public interface Listener {
        void onPreloaded(String url, boolean success);
    }

    public static class SingletonHolder {
        public static final ImagePreloader INSTANCE = new ImagePreloader();
    }

    private final Set<String> requested = Collections.synchronizedSet(new HashSet<String>());
    private OkHttpClient client;

    private synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            Context context = DebugConfig.getAppContext();
            if (context != null) {
                builder.cache(new Cache(new File(context.getCacheDir(), "image_preload"), 50L * 1024 * 1024));
            }
            client = builder.build();
        }
        return client;
    }

    public void preload(final String url, final Listener listener) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://")) || !requested.add(url)) {
            return;
        }
        client().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                requested.remove(url);
                if (listener != null) {
                    listener.onPreloaded(url, false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean ok = response.isSuccessful();
                if (!ok) {
                    requested.remove(url);
                }
                try {
                    response.body().bytes();
                } finally {
                    response.close();
                }
                if (listener != null) {
                    listener.onPreloaded(url, ok);
                }
            }
        });
    }
}
