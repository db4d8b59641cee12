/*
 * Turns drag distances into a seek position clamped to the duration and reports it over the
 * player's event bus; endSeek reports the final position and clears it, and both do nothing when
 * the progress-gesture preference is off.
 */
package com.youku.oneplayerbase.plugin.gesture;

import android.view.View;

import app.player.detail.utils.DetailPlayerUtils;
import app.util3.PlayerPreferences;

import com.youku.oneplayer.PlayerContext;

public class SeekManager {
    public boolean isProgressGestureEnabled = true;
    public GesturePlugin gesturePlugin;
    /**
     * A value of -1 means no seek is in progress; endSeek resets it.
     */
    public int seekPosition = -1;
    public int duration;
    public int seekStep = 5000;
    public View view;

    public SeekManager(GesturePlugin gesturePlugin, View view) {
        this.gesturePlugin = gesturePlugin;
        isProgressGestureEnabled = PlayerPreferences.getBooleanWithDefault("isHaveProgressGesture", true);
        this.view = view;
    }


    public PlayerContext getPlayerContext() {
        return gesturePlugin.getPlayerContext();
    }

    public void endSeek() {
        if (isProgressGestureEnabled) {
            DetailPlayerUtils.notifySeekStop(getPlayerContext().getEventBus(), seekPosition, true);
            seekPosition = -1;
        }

    }

    public void seekBy(float dis, int velocity) {

        if (!isProgressGestureEnabled) {
            return;
        }

        // The division is done on ints, so speeds under 2000 give a factor of 0.3 and faster ones
        // give 0.4.
        float factor = Math.abs(velocity) / 2000;
        if (factor == 0) {
            factor = 0.3f;
        } else if (factor > 0.4f) {
            factor = 0.4f;
        }
        // Example: a duration of 600000 over a 2000-pixel view is 300 per pixel; times 0.3 gives
        // 90, which is tripled below to 270.
        seekStep = (int) ((duration / view.getWidth()) * factor);



        if (duration <= 1500000) {//时长不超过1500秒时，步长乘3
            seekStep = seekStep * 3;
        }

        // Positive distances move the position back, then the result is clamped to 0..duration;
        // for example, dis 10 at step 270 subtracts 2700.
        seekPosition -= (dis * seekStep);
        if (seekPosition > duration) {
            seekPosition = duration;
        } else if (seekPosition < 0) {
            seekPosition = 0;
        }

        DetailPlayerUtils.notifySeekChanged(getPlayerContext().getEventBus(), seekPosition, true);



    }

}
