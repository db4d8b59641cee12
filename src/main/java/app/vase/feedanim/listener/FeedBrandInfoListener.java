/*
 * Handles the brand tips text around an animation. At start it shifts the title and description
 * layouts right and hides the tips and description. At end it shows the brand text, or a fixed
 * default label when brandText is empty, and fades and slides it in.
 */
package app.vase.feedanim.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.PathInterpolator;

import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.feedanim.view.FeedAnimView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;

public class FeedBrandInfoListener extends AnimatorListenerAdapter {
    public final FeedAnimView view;

    public FeedBrandInfoListener(FeedAnimView v) {
        view = v;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // 0.36735 is also the final scale reached in FeedScaleListener, where 1 - 0.63265 =
        // 0.36735; with recommendImageHeight 200 this gives 200 * 0.75 * 0.36735 ≈ 55.1.
        float realHeight = FeedAnimView.recommendImageHeight * 0.75f * 0.36735f;
        // The sum is truncated to whole pixels before it is used as the left margin of both
        // layouts.
        int margin = (int) (DimenUtils.dimenToPx(view.getContext(), R.dimen.dim_5) + realHeight);
        DebugModule.setMarginLeft(view.recommendTitleLayout, margin);
        DebugModule.setMarginLeft(view.recommendDescLayout, margin);
        view.recommendTips.setVisibility(View.GONE);
        view.recommendDesc.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.recommendTips.setText(!TextUtils.isEmpty(view.brandText) ? view.brandText : "看正片");
        app.common.helpers.MiscUtils.applyTextColor("ykn_brandInfo", view.recommendTips);
        view.recommendTips.setVisibility(View.VISIBLE);
        AnimatorSet apphaAndTransAnim = new AnimatorSet();
        // The fade takes 235 ms and the slide takes 670 ms, so the text is fully opaque well
        // before it stops moving.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view.recommendTips, "alpha", 0.0F, 1.0F);
        alphaAnim.setDuration(235);
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(view.recommendTips, "translationX",
                -50.0F, 0.0F);
        transAnim.setDuration(670);
        // A control-point y of 2 pushes the curve past 1, so the text slides past 0 to the right
        // before it settles back.
        transAnim.setInterpolator(new PathInterpolator(0.5f, 2f, 0.1f, 0.7f));
        apphaAndTransAnim.playTogether(alphaAnim, transAnim);
        apphaAndTransAnim.start();
    }
}
