/*
 * Shows the multi-look tip popup when the animation it listens to ends, but only when getMode
 * returns 2, which happens when the live control has more than one stream.
 */
package live.playback.control;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.player.helpers.AnimationEndCallback;

public class TipAnimationListener implements AnimationEndCallback {

    public final HorizontalFullscreenControlView controlView;

    public TipAnimationListener(HorizontalFullscreenControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void onAnimationEnd() {
        int mode = ((LivePlaybackPlugin)controlView.presenter).getMode();
        if (mode != 2) return;
        HorizontalFullscreenControlView view = controlView;
        MultiLookTipPopup popup = view.helper;
        TUrlImageView multiButton = view.multiButton;
        // Cancels any pending dismiss before re-anchoring the popup to the multi button, so an
        // earlier timer cannot close the new showing.
        popup.handler.removeCallbacks(popup.dismissRunnable);
        popup.anchorView = multiButton;
        Context context = popup.activity;
        boolean canShow = false;
        // only show the tip while the user has not closed it and the window is attached
        if (context != null && !context.getSharedPreferences("alix_live_tip", 0).getBoolean("is_multi_tip_closed", false)) {
            Window window = popup.activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null && decorView.getWindowToken() != null) {
                    canShow = true;
                }
            }
        }
        if (canShow) {
            // Converts 30 dp to pixels; with a 300 px popup and 60 px for 30 dp, offsetX is -240,
            // so the popup's right edge sits 30 dp right of the anchor's left edge.
            int offsetX = -(popup.getWidth() - (int) TypedValue.applyDimension(1, 30.0F,
                    popup.activity.getApplicationContext().getResources().getDisplayMetrics()));
            popup.showAsDropDown(popup.anchorView, offsetX, popup.contentView.getPaddingTop());
            // Dismisses the tip three seconds after it is shown.
            popup.handler.postDelayed(popup.dismissRunnable, 3000L);
        }
    }
}
