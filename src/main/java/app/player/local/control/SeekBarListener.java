/*
 * Bridges seek bar gestures to the control view's plugin. Touch-down records the starting progress
 * in seekStartPosition. Drag start, each progress change and drag stop then forward the progress
 * to the matching plugin callbacks, each passing false as its last argument.
 */
package app.player.local.control;

import android.util.Log;

import com.youku.player2.view.PlayerSeekBar;

import app.common.helpers.MiscUtils;

public class SeekBarListener implements PlayerSeekBar.SeekBarChangeListener {
    public final ControlView controlHolder;

    public SeekBarListener(ControlView $self) {
        this.controlHolder = $self;
    }

    // Start move
    @Override
    public void onTouchDown(PlayerSeekBar playerSeekBar) {
        Log.e("YkLocalControllerView", MiscUtils.builderOf("onTrackingPressDown===>").append(playerSeekBar.getProgress()).toString());
        // Stored on the plugin at touch-down, before any drag callback, so it holds the position
        // the gesture started from.
        this.controlHolder.plugin.seekStartPosition = playerSeekBar.getProgress();
    }

    @Override
    public void onDragStart(PlayerSeekBar playerSeekBar) {
        Log.e("YkLocalControllerView", MiscUtils.builderOf("onStartTrackingTouch===>").append(playerSeekBar.getProgress()).toString());
        this.controlHolder.plugin.onStartTrackingTouch(playerSeekBar.getProgress(), false);
    }

    // Moving
    @Override
    public void onProgressChanged(PlayerSeekBar playerSeekBar, int currentValue, boolean isInternal) {
        MiscUtils.logIntValue("onProgressChanged===>", currentValue, "YkLocalControllerView");
        // The isInternal flag from the seek bar is passed through unchanged.
        this.controlHolder.plugin.onProgressChanged(currentValue, isInternal, false);
    }

    // End
    @Override
    public void onDragStop(PlayerSeekBar playerSeekBar) {
        Log.e("YkLocalControllerView", MiscUtils.builderOf("onStopTrackingTouch===>").append(playerSeekBar.getProgress()).toString());
        this.controlHolder.plugin.onStopTrackingTouch(playerSeekBar.getProgress(), false);
    }
}
