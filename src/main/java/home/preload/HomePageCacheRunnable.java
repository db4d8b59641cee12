package home.preload;

import android.content.Context;

import app.home.arch.request.cache.ResponseCacheManager;
import app.home.loader.HomePageEntryLoader;

import cms.callback.ResponseListener;

import com.youku.arch.io.IResponse;

/**
 * Reads the home page's last response from the local cache, off the main thread, and hands it
 * to the preload as the page's first data when it is valid.
 */
public class HomePageCacheRunnable implements Runnable {
    /** The id the home page's response is cached under. */
    public static final long HOME_CACHE_ID = 11111L;

    private final Context context;
    private final PreloadResponseSource.Callback callback;

    public HomePageCacheRunnable(Context context, PreloadResponseSource.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        ResponseCacheManager.getInstance(context).load(HOME_CACHE_ID, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                if (HomePageEntryLoader.isHomeDataValid(response)) {
                    PreloadResponseSource.recordResponse(response);
                    callback.onResponse(response);
                }
            }
        });
    }
}
