package com.youku.newdetail.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.detail.anim.ConfigManager2;
import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;
import detail.common.util.DetailViewUtils;

/**
 * The background of an immersive (atmosphere) detail page: the page's background image, or its
 * background colour while there is none. While the page loads it can breathe (a slow alpha pulse).
 */
public class ImmersiveBackgroundView extends TUrlImageView {

    /** Told whether the background image loaded. */
    public interface ImageLoadCallback {
        void onImageLoaded(boolean success);
    }

    private ImageLoadCallback imageLoadCallback;
    private ValueAnimator breathAnimator;

    public ImmersiveBackgroundView(Context context) {
        super(context);
        init();
    }

    public ImmersiveBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        succListener(new b_2<g_2>() {
            @Override
            public boolean onHappen(g_2 event) {
                if (imageLoadCallback != null) {
                    imageLoadCallback.onImageLoaded(true);
                }
                return false;
            }
        });
        failListener(new b_2<a_2>() {
            @Override
            public boolean onHappen(a_2 event) {
                if (imageLoadCallback != null) {
                    imageLoadCallback.onImageLoaded(false);
                }
                return false;
            }
        });
        updateBackground();
    }

    public void setImageLoadCallback(ImageLoadCallback callback) {
        this.imageLoadCallback = callback;
    }

    /** Shows the page's current background image, or its background colour without one. */
    public void updateBackground() {
        setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
        String url = ConfigManager2.getInstance().backgroundImageUrl;
        if (!TextUtils.isEmpty(url)) {
            setImageUrl(url);
        } else {
            setImageDrawable(null);
        }
    }

    public void startAnimation() {
        stopAnimation();
        breathAnimator = ValueAnimator.ofFloat(1f, 0.5f);
        breathAnimator.setDuration(800);
        breathAnimator.setRepeatMode(ValueAnimator.REVERSE);
        breathAnimator.setRepeatCount(ValueAnimator.INFINITE);
        breathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlpha((Float) animation.getAnimatedValue());
            }
        });
        breathAnimator.start();
    }

    public void stopAnimation() {
        if (breathAnimator != null) {
            breathAnimator.cancel();
            breathAnimator = null;
        }
        setAlpha(1f);
    }

    /** Stops the animation and lets go of the image. */
    public void release() {
        stopAnimation();
        imageLoadCallback = null;
        setImageDrawable(null);
    }
}
