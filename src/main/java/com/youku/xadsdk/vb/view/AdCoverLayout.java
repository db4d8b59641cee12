/*
 * Black cover view for a video-banner ad, holding a loading spinner and a close icon whose clicks
 * go to CoverClickListener. The spinner runs only while the view is attached to a window, and the
 * cover consumes every touch. Callers set coverParent and coverAdded when they add it, so that
 * removeCover can take it out again.
 */
package com.youku.xadsdk.vb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ad.core.AdConfig;
import xad.vb.interact.CoverClickListener;
import ad.play.api.ExtendedAdPlayStateListener;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKLoading;

public class AdCoverLayout extends FrameLayout {

    public ExtendedAdPlayStateListener adPresenter;
    public ViewGroup coverParent;
    public boolean coverAdded = false;
    public YKLoading loadingView;

    public AdCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.xadsdk_vb_cover_layout, this);
        loadingView = root.findViewById(R.id.apple_ad_loading_img);
        ImageView closeIcon = root.findViewById(R.id.home_fragment_ad_close);
        // adPresenter has no value yet while the constructor runs, so the close icon always starts
        // out GONE here.
        closeIcon.setVisibility(adPresenter == null ? GONE : VISIBLE);
        closeIcon.setOnClickListener(new CoverClickListener(this));
        setBackgroundColor(Color.BLACK);
    }


    /**
     * 从父布局移除
     */
    public void removeCover() {
        // Does nothing unless coverParent was set and coverAdded is true; clearing the flag turns
        // later calls into no-ops.
        if (coverParent == null) {
            return;
        }
        if (coverAdded) {
            if (AdConfig.enabled) {
                String sb = "removeCoverImage : this = " + this;
            }
            coverParent.removeView(this);
            coverAdded = false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadingView.startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadingView.stopAnimation();
    }

    /**
     * Returning true consumes every touch, so none reaches the views under the cover.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
