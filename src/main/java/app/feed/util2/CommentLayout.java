/*
 * Computes the height of the half-screen comment panel in dp and holds the key pair that goes with
 * it. computeCommentHeight fills the static cachedHeight once and returns it afterwards, whatever
 * the horizontal argument is. It recomputes on every call only while responsive layout is
 * supported. appKey and appSecret are copied from SourceTypeChecker when the class loads, and
 * HalfCommentController puts both, plus this height, into its page request.
 */
package app.feed.util2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import app.core.device.api.util.DeviceUtils;
import app.flags.SourceTypeChecker;
import app.home.util.HomeUtils;
import app.log3.ViewUtils;
import app.pip.state.ResponsiveIntelligence;
import app.shortvideo.util.ShortVideoUtils;
import com.youku.android.smallvideo.fragment.args.ScreenArgsData;
import com.youku.arch.v2.page.GenericFragment;
import pay.util.PayUtils;

public class CommentLayout {
    public static int cachedHeight = -1;

    public static int computeCommentHeight(GenericFragment fragment, boolean horizontal) {
        if (cachedHeight == -1 || ResponsiveIntelligence.isResponsiveSupported()) {
            if (!horizontal) {
                // Portrait uses 70% of the screen height: 2400 px becomes 1680 px before pxToDp
                // converts it.
                cachedHeight = DisplayUtils.pxToDp((int)((float)ShortVideoUtils.getScreenHeight(HomeUtils.application) * 0.7F));
            } else {
                int iHeight = 0;
                // Only a ready fragment on a non-pad device outside multi-window, with nav bar
                // space, is measured. Otherwise iHeight stays 0 and the 70% fallback below
                // applies.
                if (SmallVideoUtils.isFragmentReady(fragment) && ShortVideoUtils.hasNavBarSpace(fragment.getContext()) && !DeviceUtils.isPad() && !DeviceUtils.isInMultiWindow(fragment.getActivity())) {
                    int topMargin = DisplayUtils.getTopMarginWithStatusBar(fragment.getContext());
                    ScreenArgsData smallVideoScreenArgs = PayUtils.getScreenArgs(fragment);
                    if (smallVideoScreenArgs != null) {
                        // player area height in 16:9
                        int videoHeight = smallVideoScreenArgs.getWidth(fragment) * 9 / 16;
                        boolean hasNavigationBar = false;
                        Context context = fragment.getContext();
                        Resources resources = context.getResources();
                        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
                        if (identifier > 0) {
                            hasNavigationBar = resources.getBoolean(identifier);
                        }

                        try {
                            // The nav bar hide flag is read from Settings.Global on most brands
                            // and from Settings.Secure for two Build.BRAND values. A value of 0
                            // means the bar is shown, and this overrides the resource guess above.
                            if (!"VIVO".equalsIgnoreCase(Build.BRAND) && !"OPPO".equalsIgnoreCase(Build.BRAND)) {
                                hasNavigationBar = Settings.Global.getInt(context.getContentResolver(), ShortVideoUtils.getNavBarHideKey(), 0) == 0;
                            } else {
                                hasNavigationBar = Settings.Secure.getInt(context.getContentResolver(), ShortVideoUtils.getNavBarHideKey(), 0) == 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (hasNavigationBar) {
                            int defaultStatusBarHeight = ViewUtils.statusBarHeight;

                            try {
                                iHeight = ViewUtils.getStatusBarHeight((Activity)context);
                            } catch (Exception e) {
                            }
                        }

                        // This is the height left below the player and top margin. For example,
                        // 2400 - (607 + 100) - 80 = 1613 px, which is then converted to dp.
                        iHeight = smallVideoScreenArgs.getHeight(fragment) - (videoHeight + topMargin) - iHeight;
                        iHeight = DisplayUtils.pxToDp(iHeight);
                    }
                }

                cachedHeight = iHeight;

                // A zero or negative result, including a skipped measurement, falls back to 70% of
                // the screen height.
                if (cachedHeight <= 0) {
                    cachedHeight = DisplayUtils.pxToDp((int)((float)ShortVideoUtils.getScreenHeight(HomeUtils.application) * 0.7F));
                }
            }
        }

        return cachedHeight;
    }

    public static final String appKey;

    public static final String appSecret;

    static {
        appKey = SourceTypeChecker.vodKey;
        appSecret = SourceTypeChecker.vodValue;
    }
}
