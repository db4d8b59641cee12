package com.hihonor.adsdk.base.player;

import android.content.Context;
import android.util.AttributeSet;

public class AdPlayerView extends BasePlayerView {
    /**
     * AdPlayerView
     *
     * @param context context
     */
    public AdPlayerView(Context context) {
        super(context);
    }

    /**
     * AdPlayerView
     *
     * @param context context
     * @param attrs    attribute
     */
    public AdPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * AdPlayerView
     *
     * @param context      context
     * @param attrs         attribute
     * @param defStyleAttr             style
     */
    public AdPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
