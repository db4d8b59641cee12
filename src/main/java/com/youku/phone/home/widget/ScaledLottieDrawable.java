package com.youku.phone.home.widget;

import com.airbnb.lottie.LottieDrawable;

/**
 * A LottieDrawable whose intrinsic size is its composition's size times {@link #scale}; the
 * drawable draws its animation scaled into whatever bounds it is given.
 */
public class ScaledLottieDrawable extends LottieDrawable {
    public float scale = 1f;

    public void setScale(float scale) {
        this.scale = scale;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (super.getIntrinsicWidth() * scale);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (super.getIntrinsicHeight() * scale);
    }
}
