package app.preload.api;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Warms a page the user is likely to open next (e.g. the buy page of a senior danmaku): the page
 * is fetched once in the background so its answer and connection are ready when it is opened.
 * Only http(s) pages are fetched, each url at most once per process. Made by ServiceRegistry.
 */
public class PreloadService {
    public final OkHttpClient client = new OkHttpClient();
    public final Set<String> loaded = Collections.synchronizedSet(new HashSet<String>());

    public void load(final String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        if (!loaded.add(url)) {
            return;
        }
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            loaded.remove(url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed warm-up is tried again on the next load of the url.
                loaded.remove(url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
