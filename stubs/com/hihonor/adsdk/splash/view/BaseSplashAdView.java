// Stand-in for the Honor ad SDK's splash ad view base (com.hihonor.adsdk.splash.view): a full-screen
// frame that inflates the subclass's layout and holds the splash area (the ad's picture or video
// player) and a bottom bar with the media's logo, name and copyright. No ad service exists here: it
// shows whatever ad it is given.
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.player.AdPlayerView;

import java.util.List;

public abstract class BaseSplashAdView extends RelativeLayout {
    /** Media whose aspect ratio differs from the view's by less than this share is stretched to fill it. */
    private static final float STRETCH_TOLERANCE = 0.1f;

    public Context mContext;
    public BaseAd mBaseAd;
    /** The area holding the ad's picture or video. */
    public RelativeLayout mSplashLayout;
    public ImageView mImageView;
    public AdPlayerView mAdPlayerView;
    public ImageView mIconImageView;
    public TextView mMediaNameView;
    public TextView mMediaCopyrightView;
    /** Holds the icon or the area view the media sets in its place. */
    public FrameLayout mLogoAreaLayout;

    public BaseSplashAdView(Context context) {
        this(context, null);
    }

    public BaseSplashAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSplashAdView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        mContext = context;
        initView();
        setSplashLayoutParam();
    }

    /** The subclass's layout, inflated into this view. */
    public abstract int getContentView();

    public abstract void setSplashLayoutParam();

    public abstract void setVideoPlayParam();

    public void initView() {
        mSplashLayout = new RelativeLayout(mContext);
        mImageView = new ImageView(mContext);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mSplashLayout.addView(mImageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mAdPlayerView = new AdPlayerView(mContext);
        mAdPlayerView.setVisibility(GONE);
        RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerParams.addRule(CENTER_IN_PARENT);
        mSplashLayout.addView(mAdPlayerView, playerParams);
        addView(mSplashLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bottomBar = new LinearLayout(mContext);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER);
        mLogoAreaLayout = new FrameLayout(mContext);
        mIconImageView = new ImageView(mContext);
        mIconImageView.setVisibility(GONE);
        mLogoAreaLayout.addView(mIconImageView);
        bottomBar.addView(mLogoAreaLayout);
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        mMediaNameView = new TextView(mContext);
        mMediaNameView.setVisibility(GONE);
        mMediaCopyrightView = new TextView(mContext);
        mMediaCopyrightView.setVisibility(GONE);
        texts.addView(mMediaNameView);
        texts.addView(mMediaCopyrightView);
        bottomBar.addView(texts);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBar, barParams);

        // The subclass's own layout goes on top, so its blocks can take the bottom bar's place.
        LayoutInflater.from(mContext).inflate(getContentView(), this, true);
    }

    public void setLogoResId(int resId) {
        mIconImageView.setImageResource(resId);
        mIconImageView.setVisibility(VISIBLE);
    }

    public void setLogoView(Bitmap bitmap) {
        mIconImageView.setImageBitmap(bitmap);
        mIconImageView.setVisibility(VISIBLE);
    }

    public void setLogoArea(View areaView) {
        mLogoAreaLayout.addView(areaView);
        mIconImageView.setVisibility(GONE);
    }

    public void setLogoArea(View areaView, int visible) {
        mLogoAreaLayout.setVisibility(visible);
        setLogoArea(areaView);
    }

    public void setMediaNameString(String mediaName) {
        mMediaNameView.setText(mediaName);
        mMediaNameView.setVisibility(VISIBLE);
    }

    public void setMediaNameResId(int resId) {
        mMediaNameView.setText(resId);
        mMediaNameView.setVisibility(VISIBLE);
    }

    public void setMediaCopyrightString(String mediaCopyright) {
        mMediaCopyrightView.setText(mediaCopyright);
        mMediaCopyrightView.setVisibility(VISIBLE);
    }

    public void setMediaCopyrightResId(int resId) {
        mMediaCopyrightView.setText(resId);
        mMediaCopyrightView.setVisibility(VISIBLE);
    }

    /** Shows the ad's picture (its first image) in the splash area. */
    public void setImageView(BaseAd baseAd) {
        mBaseAd = baseAd;
        mAdPlayerView.setVisibility(GONE);
        mImageView.setVisibility(VISIBLE);
        if (baseAd == null) {
            return;
        }
        mImageView.setScaleType(isImageOrVideoStretchShow() ? ImageView.ScaleType.FIT_XY
                : ImageView.ScaleType.CENTER_CROP);
        List<String> images = baseAd.getImages();
        if (images != null && !images.isEmpty()) {
            new GlideLoadBuild.Builder().setContext(mContext).setUrl(images.get(0)).setImageView(mImageView)
                    .setAdUnitId(baseAd.getAdUnitId()).build().loadImage();
        }
    }

    /** Shows the ad's video player in the splash area, sized by the subclass. */
    public void setVideoView(BaseAd baseAd) {
        mBaseAd = baseAd;
        mImageView.setVisibility(GONE);
        mAdPlayerView.setVisibility(VISIBLE);
        setVideoPlayParam();
    }

    public void showSplashView() {
        setVisibility(VISIBLE);
    }

    /**
     * Whether the ad's picture or video is stretched to the view's size: when their aspect ratios
     * are close enough that filling the view barely distorts it.
     */
    public boolean isImageOrVideoStretchShow() {
        if (mBaseAd == null || getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        int mediaWidth = mBaseAd.getImgWidth();
        int mediaHeight = mBaseAd.getImgHeight();
        Video video = mBaseAd.getVideo();
        if (video != null && video.getVideoWidth() > 0 && video.getVideoHeight() > 0) {
            mediaWidth = video.getVideoWidth();
            mediaHeight = video.getVideoHeight();
        }
        if (mediaWidth <= 0 || mediaHeight <= 0) {
            return false;
        }
        float mediaRatio = (float) mediaWidth / mediaHeight;
        float viewRatio = (float) getWidth() / getHeight();
        return Math.abs(mediaRatio - viewRatio) / viewRatio < STRETCH_TOLERANCE;
    }
}
