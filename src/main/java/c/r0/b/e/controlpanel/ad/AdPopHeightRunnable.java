/*
 * Runs after a successful ad load, queued by AdLoadListener, and reads view bounds, so it depends
 * on layout having happened; views not yet laid out report zero sizes. Its two branches differ in
 * which view bounds the rise: the functions view plus half its fun height on the control panel, or
 * the title bar on the other screen. If the context fits neither branch the intent is left
 * untouched.
 */
package c.r0.b.e.controlpanel.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import app.cast.uikit.core.display.util.DisplayUtils;
import app.tlog.TLogLogger;

import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.ui.trunk.activities.ControlPanelActivity;

import androidx.fragment.app.FragmentActivity;

/**
 * Computes how far the pop ad may rise and writes it to the activity intent as
 * castingRisingHeight. castingAutoRising is true for the control panel and false for the other FragmentActivity
 * screen.
 */
public class AdPopHeightRunnable implements Runnable {
    public final AdController controller;

    public AdPopHeightRunnable(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Stays -1 when a needed view is null or an exception is caught, and that -1 is still
        // written to the intent.
        int tmpHeight = -1;
        // Taken for a ControlPanelActivity with a play info view; the functions view is also
        // required for a measured height.
        if (controller.context instanceof ControlPanelActivity && controller.playInfoView != null) {
            try {
                Context context = controller.context;
                if (context != null && controller.functionsView != null) {
                    ViewGroup container = (ViewGroup) ((ViewGroup) ((Activity) context).getWindow().getDecorView())
                            .findViewById(android.R.id.content);
                    int screenWidth = container.getWidth();
                    int screenHeight = container.getHeight();
                    int controlPanelBottom = controller.functionsView.getBottom();
                    int funHeight = controller.functionsView.getFunHeight();
                    int adBottom = (int) DisplayUtils.dp2px(20.0f);
                    // Example: screen height 2000, functions view bottom 1200, dp2px(20) = 60 and
                    // fun height 200 give 2000 - 1200 - 60 + 100 = 840; with dp2px(15) = 45 the
                    // stored height is 885.
                    int popAdHeight = screenHeight - controlPanelBottom - adBottom + funHeight / 2;
                    tmpHeight = (int) DisplayUtils.dp2px(15.0f) + popAdHeight;
                    ((TLogLogger) SupportApiBu.api().tlog()).logError("AdView", "getControlViewPopAdHeight screenWidth:" + screenWidth
                            + ",screenHeight:" + screenHeight + ",controlPannelBottom:" + controlPanelBottom
                            + ",adBottom:" + adBottom + ",popAdHeight:" + tmpHeight + ",funHeight:" + funHeight);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ((TLogLogger) SupportApiBu.api().tlog()).logError("AdView", "getPopAdHeight:" + ex.getMessage());
            }
            // Written after the try, so both extras are set even when measuring failed.
            final Intent intent = ((ControlPanelActivity) controller.context).getIntent();
            intent.putExtra("castingRisingHeight", tmpHeight);
            intent.putExtra("castingAutoRising", true);
        } else if (controller.context instanceof FragmentActivity && controller.bottomLayout != null) {
            try {
                if (controller.context != null) {
                    BaseFragment titlebar = controller.titlebar;
                    // Needs the title bar fragment and its view; without them the height stays -1.
                    if (titlebar != null && titlebar.getView() != null) {
                        ViewGroup container = (ViewGroup) ((ViewGroup) ((Activity) controller.context).getWindow().getDecorView())
                                .findViewById(android.R.id.content);
                        int screenWidth = container.getWidth();
                        int screenHeight = container.getHeight();
                        int titleBarBottom = controller.titlebar.getView().getBottom();
                        int adBottom = (int) DisplayUtils.dp2px(20.0f);
                        // Example: screen height 2000, title bar bottom 200 and dp2px(20) = 60
                        // give 2000 - 200 - 60 = 1740; no extra 15 dp is added on this screen.
                        tmpHeight = screenHeight - titleBarBottom - adBottom;
                        ((TLogLogger) SupportApiBu.api().tlog()).logError("AdView", "getDevViewPopAdHeight screenWidth:" + screenWidth
                                + ",screenHeight:" + screenHeight + ",tilteBarBottom:" + titleBarBottom
                                + ",adBottom:" + adBottom + ",popAdHeight:" + tmpHeight);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ((TLogLogger) SupportApiBu.api().tlog()).logError("AdView", "getPopAdHeight:" + ex.getMessage());
            }
            final Intent intent = ((FragmentActivity) controller.context).getIntent();
            intent.putExtra("castingRisingHeight", tmpHeight);
            intent.putExtra("castingAutoRising", false);
        }
    }

}
