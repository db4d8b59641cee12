/*
 * Reacts to the end of an animation by handing the shared ControlLayerView to a static finish
 * method: it calls it directly when there is no activity or the activity is finishing, and
 * otherwise posts it to the UI thread.
 */
package app.live.plugin.control;

import app.player.helpers.AnimationEndCallback;

/**
 * 回调监听
 */
public class AnimationEndHandler implements AnimationEndCallback {
    public final ControlLayerView controls;

    public AnimationEndHandler(ControlLayerView controls) {
        this.controls = controls;
    }

    @Override
    public void onAnimationEnd() {
        if (controls.activity == null || controls.activity.isFinishing()) {
            ControlLayerView.finishAnimationWithoutActivity(controls);
        } else {
            controls.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ControlLayerView.finishAnimation(controls);
                }
            });
        }
    }
}
