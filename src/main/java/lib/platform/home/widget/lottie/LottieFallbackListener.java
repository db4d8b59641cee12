package lib.platform.home.widget.lottie;

import android.content.Context;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.youku.phone.home.widget.HomeBottomTab;

/**
 * When a tab animation cannot be loaded from its URL, loads the bundled copy (cacheFile) instead;
 * failListener hears when that fails too.
 */
public class LottieFallbackListener implements LottieListener<Throwable> {
    private final HomeBottomTab tab;
    private final Context context;
    private final String cacheFile;
    private final boolean isResources;
    private final HomeBottomTab.CompositionListener compositionListener;
    private final LottieDrawable lottieDrawable;
    private final LottieListener<Throwable> failListener;

    public LottieFallbackListener(HomeBottomTab tab, Context context, String cacheFile, boolean isResources,
                                  HomeBottomTab.CompositionListener compositionListener, LottieDrawable lottieDrawable,
                                  LottieListener<Throwable> failListener) {
        this.tab = tab;
        this.context = context;
        this.cacheFile = cacheFile;
        this.isResources = isResources;
        this.compositionListener = compositionListener;
        this.lottieDrawable = lottieDrawable;
        this.failListener = failListener;
    }

    @Override
    public void onResult(Throwable throwable) {
        tab.fetchLottie(context, cacheFile, isResources, compositionListener, lottieDrawable, failListener);
    }
}
