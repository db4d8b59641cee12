/*
 * Animator listener for the ad shadow view. On start it shows the view through the debug module.
 * On end it stores double_feed_shadow_show as "true" in the ad data's extend map.
 */
package search.ui.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.renvomex.searchsdk.view.SearchZalmeRexAdShadowView;
import com.youku.arch.eastenegg.DebugModule;

import java.util.HashMap;

public class ZalmeRexShadowAnimListener extends AnimatorListenerAdapter {
    public final SearchZalmeRexAdShadowView adShadowView;

    public ZalmeRexShadowAnimListener(SearchZalmeRexAdShadowView adShadowView) {
        this.adShadowView = adShadowView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The extend map may be null, so it is created before the flag is stored.
        if (this.adShadowView.adData.extend == null) {
            this.adShadowView.adData.extend = new HashMap();
        }

        this.adShadowView.adData.extend.put("double_feed_shadow_show", "true");

    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        DebugModule.showView(this.adShadowView);

    }
}
