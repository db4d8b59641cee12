/*
 * Provides alpha fade-in and fade-out helpers for views and a multi-screen feature check. The
 * fades skip views that are already in the target state and clear the animation when it ends.
 * isMultiScreenEnabled reads the config flag once into a static cache and checks the other
 * conditions on every call.
 */
package app.player.util2;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.AnimationEndAdapter;

import com.youku.arch.eastenegg.DebugModule;

public class FadeUtils {
    // cache
    public static Boolean enabledCache;

    public static void fadeIn(final View view) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        DebugModule.showView(view);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        // Fill-after holds full opacity until the end listener clears the animation.
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
        });
        view.startAnimation(animation);
    }

    public static void fadeOut(final View view) {
        // Fading out takes 240 ms, against 300 ms for fading in, and DebugModule.hideView runs
        // only once the animation ends.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(240);
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                DebugModule.hideView(view);
                view.clearAnimation();
            }
        });
        view.startAnimation(animation);
    }

    /**
     * 是否开启多屏
     */
    public static boolean isMultiScreenEnabled() {
        // Only the config flag is cached, with a default of "1"; the config is read once per
        // process and later changes are not picked up.
        if (enabledCache == null) {
            enabledCache = MiscUtils.getConfigBoolean("player_enable_multiscreen",
                    "enable_show", "1");
        }
        // With the cached flag false the remaining checks are skipped by short-circuit evaluation.
        return enabledCache && !PlayerUtils3.isRestricted()
                && DebugConfig.isFeatureAvailable() && !DeviceUtils.isLimited();
    }
}
