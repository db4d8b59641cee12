/*
 * When the hide animation of a ZalmeRexShadowView ends, this records on the item that the shadow
 * is no longer shown, hides the view, and drops the cached blur image for its URL.
 */
package app.feed.widget2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.youku.arch.eastenegg.DebugModule;

import app.feedback.BlurImageDrawableCache;

import java.util.Map;

public class ShadowHideListener extends AnimatorListenerAdapter {

    public final ZalmeRexShadowView view;

    public ShadowHideListener(ZalmeRexShadowView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        Map<String, String> extend = view.itemValue.extend;
        // Only an existing map is updated, unlike ShadowShowListener, which creates one; with no
        // map the flag stays absent.
        if (extend != null) {
            extend.put("double_feed_shadow_show", "false");
        }
        DebugModule.hideView(view);
        BlurImageDrawableCache.removeDrawable(view.imageUrl);
    }
}
