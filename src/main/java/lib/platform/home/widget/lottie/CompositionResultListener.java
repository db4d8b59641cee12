package lib.platform.home.widget.lottie;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.youku.phone.home.widget.HomeBottomTab;

/**
 * Hands a tab animation loaded from its URL to the tab's listener, with the drawable made for it.
 */
public class CompositionResultListener implements LottieListener<LottieComposition> {
    private final HomeBottomTab tab;
    private final LottieDrawable lottieDrawable;
    private final boolean isResources;
    private final HomeBottomTab.CompositionListener compositionListener;

    public CompositionResultListener(HomeBottomTab tab, LottieDrawable lottieDrawable, boolean isResources,
                                     HomeBottomTab.CompositionListener compositionListener) {
        this.tab = tab;
        this.lottieDrawable = lottieDrawable;
        this.isResources = isResources;
        this.compositionListener = compositionListener;
    }

    @Override
    public void onResult(LottieComposition composition) {
        lottieDrawable.enableMergePathsForKitKatAndAbove(isResources);
        if (compositionListener != null) {
            compositionListener.onLoaded(lottieDrawable, composition);
        }
    }
}
