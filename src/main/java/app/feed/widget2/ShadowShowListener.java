/*
 * Shows a ZalmeRexShadowView when its show animation starts, and when the animation ends records
 * on the item that the shadow is shown.
 */
package app.feed.widget2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.youku.arch.eastenegg.DebugModule;

import java.util.HashMap;

public class ShadowShowListener extends AnimatorListenerAdapter {

    public final ZalmeRexShadowView view;

    public ShadowShowListener(ZalmeRexShadowView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        DebugModule.showView(view);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The map is created on demand so the "true" flag is always written and ShadowHideListener
        // can later set it to "false".
        if (view.itemValue.extend == null) {
            view.itemValue.extend = new HashMap<>();
        }
        view.itemValue.extend.put("double_feed_shadow_show", "true");
    }
}
