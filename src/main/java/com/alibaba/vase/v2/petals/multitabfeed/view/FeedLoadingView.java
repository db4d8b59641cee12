package com.alibaba.vase.v2.petals.multitabfeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.resource.widget.YKLoading;

/**
 * Loading state of a multi-tab feed page: a default (skeleton) image filling the page, with the
 * loading animation over it. The placeholder view drives it through {@link #state}.
 */
public class FeedLoadingView extends FrameLayout {

    /** Whether the loading animation runs. */
    public enum State {
        STATE_IDLE,
        STATE_LOADING
    }

    public State state = State.STATE_IDLE;
    /** The default image is part of this view (it may be turned off per page). */
    public boolean defaultViewEnabled = true;
    public ImageView defaultImageView;
    public LoadingAnimView loadingAnimView;

    public FeedLoadingView(Context context) {
        this(context, null);
    }

    public FeedLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultImageView = new ImageView(context);
        defaultImageView.setScaleType(ImageView.ScaleType.FIT_START);
        addView(defaultImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingAnimView = new LoadingAnimView(context);
        loadingAnimView.setVisibility(View.GONE);
        addView(loadingAnimView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows or hides the default image behind the animation. */
    public void setNeedShowDefaultView(boolean show) {
        if (defaultImageView != null) {
            defaultImageView.setVisibility(show && defaultViewEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /** The loading animation. */
    public static class LoadingAnimView extends YKLoading {
        public LoadingAnimView(Context context) {
            super(context);
        }

        public void startAnim() {
            startAnimation();
        }

        public void stopAnim() {
            stopAnimation();
        }

        /** Same as startAnim. */
        public void startLoadingAnim() {
            startAnim();
        }

        /** Same as stopAnim. */
        public void stopLoadingAnim() {
            stopAnim();
        }
    }
}
