/*
 * Static multi-screen helpers. They cover alpha fade-in and fade-out of a view, and a gate
 * combining a feature flag, device class, debug config and a restriction check. They also ask over
 * the event bus whether a multi-screen with one of three sources is showing, read a cached local
 * config value and compare an experiment key. The static fields are shared process-wide.
 */
package stats.animation;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.core.debug.api.config.DebugConfig;
import app.core.service.api.util.DeviceUtils;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerUtils3;
import multiscreen.exp.data.MultiScreenExpDataManager;
import app.ui.listener.AnimationListenerAdapter;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.PlayerContext;
import com.youku.resource.utils.WoodpeckerLocalConfigCenter;

import java.util.Map;

public class MultiScreenUtils {

    public static boolean multiScreenFlag = false;
    /**
     * Filled lazily by isDetailMultiScreenOpen; while it is null or empty, each call reads the
     * config again.
     */
    public static String detailMultiScreenConfig;
    /** Whether the open multi-screen container keeps only the simple set of player plugins. */
    public static boolean simplePluginsMode = false;

    public static void fadeIn(final View view) {
        // Only a view that is not yet visible is faded in. It is shown first, then alpha goes from
        // 0 to 1 over 300 ms, and clearAnimation at the end drops the held state.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            DebugModule.showView(view);
            Animation animation = new AlphaAnimation(0, 1);
            animation.setDuration(300);
            animation.setFillAfter(true);
            animation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.clearAnimation();
                }
            });
            view.startAnimation(animation);
        }
    }

    public static void fadeOut(final View view) {
        // Only a visible view is faded out, over 240 ms. At the end it is hidden and its animation
        // cleared, so the held alpha of 0 does not carry over to a later show.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(240);
            animation.setFillAfter(true);
            animation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    DebugModule.hideView(view);
                    view.clearAnimation();
                }
            });
            view.startAnimation(animation);
        }
    }

    /**
     * 判断是否允许多屏
     *
     * @return 是否允许多屏
     */
    public static boolean isRecommendAllowed() {
        // All four checks must pass; evaluation stops at the first failing one.
        return PlayerFeatureFlags.isMultiscreenEnabled()
                && !PlayerUtils3.isUltraLowEndDevice()
                && DebugConfig.isAllowed()
                && !DeviceUtils.isRestricted();
    }

    public static boolean isMultiScreenShowing(final PlayerContext playerContext) {
        String source = null;
        final Event event = new Event("kubus://multiscreen/request/request_is_multi_screen_show");
        try {
            // The request is answered in place. A code other than 200 or any exception leaves
            // source null, which yields false, and the event is released on every path.
            Response response = playerContext.getEventBus().request(event, null);
            if (response.code == 200) {
                Map map = (Map) response.body;
                source = (String) map.get("source");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            playerContext.getEventBus().release(event);
        }

        // Calling equals on the constants keeps a null source safe, and only these three values
        // count.
        return "multi_screen_business".equals(source)
                || "common_multi_screen_container".equals(source)
                || "multi_screen_reaction_pay".equals(source);
    }

    public static boolean isDetailMultiScreenOpen() {
        if (TextUtils.isEmpty(detailMultiScreenConfig)) {
            detailMultiScreenConfig = WoodpeckerLocalConfigCenter.getCheckedVal("detail_multi_screen");
        }
        // An exact, case-sensitive match on "open"; any other value, or none, is false.
        return "open".equals(detailMultiScreenConfig);
    }

    public static boolean isEndSingleRecommend() {
        // The result is true only when the experiment key is exactly "endsingleRecommend".
        return "endsingleRecommend".equals(MultiScreenExpDataManager.getInstance().expKey);
    }
}
