/*
 * Shows the gesture-setting guide popup anchored to the top view's more button, creating it on the
 * first run and re-showing it afterwards, then marks the gesture tip as seen in player
 * preferences.
 */
package app.player.overlay2;

import android.os.Handler;

import app.player.guidepopup.GuideTipsPopup;
import app.util3.PlayerPreferences;

import com.hihonor.youku.video.R;

public class GestureTipRunnable implements Runnable {
    public final FullScreenPlayerTopView topView;

    public GestureTipRunnable(FullScreenPlayerTopView fullScreenPlayerTopView) {
        this.topView = fullScreenPlayerTopView;
    }

    @Override
    public void run() {
        if (this.topView.controlHelper == null) {
            this.topView.controlHelper = GuideTipsPopup.create(this.topView.moreButton, 2, this.topView.mContext.getResources().getString(R.string.gesture_setting_pop_tips));
        } else {
            this.topView.controlHelper.show(this.topView.moreButton, 2, this.topView.mContext.getResources().getString(R.string.gesture_setting_pop_tips));
        }
        // After 3000 ms this clears every pending callback and message on the view's uiHandler,
        // not only those that belong to this popup.
        this.topView.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Handler handler = GestureTipRunnable.this.topView.uiHandler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }, 3000L);
        // The flag is written right after showing, before the 3000 ms task runs.
        PlayerPreferences.putBoolean("gesture_recognise_preference_key", Boolean.TRUE);
    }
}
