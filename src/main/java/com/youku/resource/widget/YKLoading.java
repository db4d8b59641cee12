package com.youku.resource.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/** The app's loading indicator: a looping Lottie animation. */
public class YKLoading extends LottieAnimationView {
    public YKLoading(Context context) {
        this(context, null);
    }

    public YKLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRepeatCount(LottieDrawable.INFINITE);
    }

    /** Shows the animation at this URL (or asset name) instead of the built-in one. */
    public void setLottieDrawable(String animation) {
        if (TextUtils.isEmpty(animation)) {
            return;
        }
        if (animation.startsWith("http") || animation.startsWith("//")) {
            setAnimationFromUrl(animation.startsWith("//") ? "https:" + animation : animation);
        } else {
            setAnimation(animation);
        }
    }

    public void startAnimation() {
        playAnimation();
    }

    public void stopAnimation() {
        cancelAnimation();
    }

    public void startLoading() {
        playAnimation();
    }

    public void stopLoading() {
        cancelAnimation();
    }

    public void c() {
        playAnimation();
    }

    public void d() {
        cancelAnimation();
    }
}
