/*
 * Runnable that preloads Lottie animations by URL rather than by name, with the same checks as
 * LottieCache.preloadAll. URLs already in the in-memory composition cache or with a JSON or ZIP
 * file on disk are skipped, and the rest are fetched through LottieCache.playRemote.
 */
package app.lottie.cache;

import app.home.util.HomeUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.LottieCompositionCache;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 预加载Lottie具体执行的Task
 */
public final class LottiePreloadTask implements Runnable {
    public final String[] urls;

    public LottiePreloadTask(String[] urls) {
        this.urls = urls;
    }

    @Override
    public void run() {
        for (String url : urls) {
            LottieComposition composition = LottieCompositionCache.getInstance().get(url);
            if (composition == null) {
                try {
                    File file = LottieCache.findCachedFile(url);
                    if (file != null) {
                        continue;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                LottieCache.playRemote(HomeUtils.application, url);
            }
        }
    }
}
