/*
 * Contract for the carousel width and fade animators: bindView and setup size the start, end and
 * full widths, showAdView and hideAdView toggle the ad or cover view, and createAnimatorSet builds
 * the transition that animates the width between start and end.
 */
package vase.lunbolist.animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$View;
import com.youku.arch.v2.IModule;

public interface LunboAnimator {
    void bindView(Context context, LunboListContract$View view, IModule module);

    void setup(Context context, LunboListContract$View view);

    AnimatorSet createAnimatorSet(View view, View view2, ValueAnimator.AnimatorUpdateListener animatorUpdateListener, AnimatorListenerAdapter animatorListenerAdapter);

    void hideAdView(View view);

    void showAdView(View view);

    int getStartWidth();

    int getEndWidth();

    int getFullWidth();
}
