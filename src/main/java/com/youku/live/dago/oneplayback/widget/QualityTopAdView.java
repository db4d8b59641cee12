package com.youku.live.dago.oneplayback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.youku.oneplayer.videoinfo.OPVideoInfo;

import app.core.live.player.plugin.quality.ad.QualityAdController;

/**
 * The ad slot above the live quality list (inflated from live_quality_ad_container_stub). It shows
 * the ad material the video carries; a tap on it or on its close button is told to the panel's ad
 * controller. The app's ad service is not part of this build, so no video carries material and the
 * slot stays gone.
 */
public class QualityTopAdView extends RelativeLayout implements View.OnClickListener {
    public QualityAdController actionListener;
    /** The video the slot was last bound to. */
    public OPVideoInfo videoInfo;

    public QualityTopAdView(Context context) {
        this(context, null);
    }

    public QualityTopAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setActionListener(QualityAdController listener) {
        this.actionListener = listener;
    }

    /** Shows the slot for the video when it carries ad material, else hides it. */
    public void bind(OPVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        setVisibility(hasMaterial(videoInfo) ? View.VISIBLE : View.GONE);
    }

    /** Whether the video carries material for the quality slot; none without an ad service. */
    public boolean hasMaterial(OPVideoInfo videoInfo) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (actionListener != null) {
            actionListener.onAdClosed();
        }
    }
}
