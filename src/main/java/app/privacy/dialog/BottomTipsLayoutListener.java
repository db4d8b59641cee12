/*
 * Keeps the bottom privacy tips laid out correctly whenever their view changes size. The listener
 * decides whether the space counts as a single window, and it recalculates the content view's side
 * margins only when that result or the tips' multi-window flag has changed. It then caps the
 * scroll area's height on every layout pass. The two cached Boolean fields are the only state kept
 * between calls.
 */
package app.privacy.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import app.context.AppContext;
import app.format.PlanetUtils;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;
import com.youku.phone.dialog.HomeBottomTips;
import com.youku.phone.dialog.MaxHeightScrollView;

public class BottomTipsLayoutListener implements View.OnLayoutChangeListener {
    public final HomeBottomTips tips;
    /**
     * The last tips.multiWindow value that was applied; null until the first pass, which forces
     * margins to be computed once.
     */
    public Boolean lastTipsState;
    /**
     * The last singleWindow result that was applied; null until the first pass.
     */
    public Boolean lastLayoutState;

    public BottomTipsLayoutListener(HomeBottomTips tips) {
        this.tips = tips;
        this.lastTipsState = null;
        this.lastLayoutState = null;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        // The threshold is filled in lazily as 500dp the first time it is unset. A width at or
        // below it, or a screen that is not wide, counts as a single window.
        if (PlanetUtils.sMode <= 0) {
            AppContext.initApplication();
            PlanetUtils.sMode = ViewUtils.dp2px(AppContext.application, 500.0f);
        }
        boolean singleWindow = width <= PlanetUtils.sMode || !DisplayUtils.isWideScreen(AppContext.getAppContext());
        Boolean lastTips = lastTipsState;
        Boolean lastLayout = lastLayoutState;
        // Margins are recomputed only when either cached state is missing or differs, so repeated
        // layouts with the same state skip the work.
        if (lastTips == null || lastTips.booleanValue() != tips.multiWindow || lastLayout == null || lastLayout.booleanValue() != singleWindow) {
            HomeBottomTips bottomTips = this.tips;
            boolean multiWindow = !singleWindow;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomTips.contentView.getLayoutParams();
            // Default margin for a width of 1080px: (1080 - 120) / 4 = 240. For compact portrait
            // it is (1080 - 216) / 8 = 108.
            int defaultMargin = (bottomTips.getWidth() - 120) / 4;
            if (bottomTips.shouldUseCompactLayout(width)) {
                defaultMargin = DeviceUtils.isPortrait(bottomTips.getContext()) ? (bottomTips.getWidth() - 216) / 8 : (bottomTips.getWidth() - 312) / 12;
            } else if (DeviceUtils.isTablet(bottomTips.getContext())) {
                defaultMargin = (bottomTips.getWidth() - 216) / 8;
            }
            if (params != null) {
                if (DeviceUtils.isTablet(bottomTips.getContext())) {
                    if (bottomTips.shouldUseCompactLayout(width)) {
                        // On a tablet in compact mode the margin is twice the default plus 72, so
                        // a default of 108 gives 288 on each side.
                        int margin = defaultMargin * 2 + 72;
                        params.setMargins(margin, 0, margin, 0);
                    } else {
                        int margin2 = defaultMargin + 48;
                        params.setMargins(margin2, 0, margin2, 0);
                    }
                } else {
                    // Phones get side margins only when the space is not a single window;
                    // otherwise the content spans the full width.
                    int leftMargin = multiWindow ? defaultMargin + 48 : 0;
                    int rightMargin = multiWindow ? defaultMargin + 48 : 0;
                    params.setMargins(leftMargin, 0, rightMargin, 0);
                }
                bottomTips.contentView.setLayoutParams(params);
            }
            // The cache stores tips.multiWindow itself, not the local multiWindow derived from
            // singleWindow.
            lastTipsState = this.tips.multiWindow;
            lastLayoutState = singleWindow;
        }
        // This runs on every layout change, even when margins were skipped. Dividing first
        // truncates: a screen height of 2340 gives 234 * 6 = 1404 in multi-window and 234 * 3 =
        // 702 otherwise.
        HomeBottomTips.LayoutCallback callback = this.tips.layoutCallback;
        if (callback != null) {
            // The cast assumes any callback set on the tips is a TipsLayoutCallback; anything else
            // throws ClassCastException.
            PrivacyDialogs.TipsLayoutCallback callbackImpl = (PrivacyDialogs.TipsLayoutCallback) callback;
            MaxHeightScrollView scroll = (MaxHeightScrollView) callbackImpl.scrollView.findViewById(R.id.content_wrapper);
            int screenHeight = DisplayUtils.getScreenHeight(callbackImpl.activity);
            if (HomeBottomTips.isMultiWindowLayout(callbackImpl.activity, null)) {
                scroll.setMaxHeight((screenHeight / 10) * 6);
            } else {
                scroll.setMaxHeight((screenHeight / 10) * 3);
            }
        }
    }
}
