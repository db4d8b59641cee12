package lib.platform.home.widget.lottie;

import android.util.Log;

import com.airbnb.lottie.LottieListener;
import com.youku.phone.home.widget.HomeBottomTab;

/**
 * Logs a tab animation that could not be loaded; the tab keeps its static icons.
 */
public class DefaultLottieErrorListener implements LottieListener<Throwable> {
    private final String url;
    private final String cacheFile;

    public DefaultLottieErrorListener(HomeBottomTab tab, String url, String cacheFile) {
        this.url = url;
        this.cacheFile = cacheFile;
    }

    @Override
    public void onResult(Throwable throwable) {
        Log.e("HomePage.HomeBottomTab", "lottie load fail, url: " + url + ", cacheFile: " + cacheFile, throwable);
    }
}
