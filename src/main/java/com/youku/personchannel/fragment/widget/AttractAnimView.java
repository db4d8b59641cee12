package com.youku.personchannel.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * The person page's attract animation: three stacked animation layers that the attract runnables
 * show and hide together; the first layer plays the looping animation loaded from a zip.
 */
public class AttractAnimView extends FrameLayout {
    public final LottieAnimationView primaryView;
    public final LottieAnimationView secondaryView;
    public final LottieAnimationView tertiaryView;

    public AttractAnimView(Context context) {
        this(context, null);
    }

    public AttractAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryView = addLayer(context);
        secondaryView = addLayer(context);
        tertiaryView = addLayer(context);
    }

    private LottieAnimationView addLayer(Context context) {
        LottieAnimationView layer = new LottieAnimationView(context);
        addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layer;
    }

    /** Loads the zipped animation from url into the first layer and plays it in a loop. */
    public void loadAnimZip(String url) {
        primaryView.setAnimationFromUrl(url, url);
        primaryView.setRepeatCount(LottieDrawable.INFINITE);
        primaryView.playAnimation();
    }
}
