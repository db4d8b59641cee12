/*
 * Handles "use now" on the full-screen guide: it dismisses the dialog, resumes the player, starts
 * the gesture SDK on the hosting fragment and records a tracking event.
 */
package app.gesture.dialog;

import android.view.View;

import app.detail.display.FragmentContextHolder;
import app.player2.Player;
import app.player.helpers.PlayerUtHelper;

import com.youku.gesture.business.dialog.GestureFullScreenGuideDialog;
import com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl.GestureGuideCallback;

/**
 * @description 立即使用按钮监听器
 */
public class FullScreenUseNowListener implements View.OnClickListener {

    public final GestureFullScreenGuideDialog dialog;

    public FullScreenUseNowListener(GestureFullScreenGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // With no listener there is no fragment to reach, so only the dismissal happens and
        // nothing is tracked.
        if (dialog.listener == null) {
            return;
        }
        // The listener must be a GestureGuideCallback whose callback is a FragmentContextHolder;
        // any other type throws ClassCastException here.
        FragmentContextHolder holder = (FragmentContextHolder) ((GestureGuideCallback) this.dialog.listener).callback;
        Player player = holder.fragment.player;
        if (player != null) {
            player.start();
        }
        holder.fragment.initGestureSdk(holder.context);
        PlayerUtHelper.trackWithSpm("android_gesture_use_now", null, "panel.use_now");
    }
}
