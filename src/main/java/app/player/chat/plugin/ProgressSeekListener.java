/*
 * Relays seek-bar gestures to the panel's presenter, always passing false as the final flag. A
 * touch records the starting progress. Whichever comes first after it, a drag start or a progress
 * change, reports the start of tracking, and a drag stop reports the end.
 */
package app.player.chat.plugin;

import com.youku.player2.view.PlayerSeekBar;

public class ProgressSeekListener implements PlayerSeekBar.SeekBarChangeListener {

    public final LookFullScreenPlayControlView panel;
    /**
     * Non-null only between touch-down and the first drag start or progress change, so
     * onStartTrackingTouch fires once per touch.
     */
    public Object dragToken;

    public ProgressSeekListener(LookFullScreenPlayControlView panel) {
        this.panel = panel;
    }

    @Override
    public void onTouchDown(PlayerSeekBar seekBar) {
        dragToken = new Object();
        panel.presenter.touchProgress = seekBar.getProgress();
    }

    @Override
    public void onDragStart(PlayerSeekBar seekBar) {
        dragToken = null;
        panel.presenter.onStartTrackingTouch(seekBar.getProgress(), false);
    }

    @Override
    public void onProgressChanged(PlayerSeekBar seekBar, int progress, boolean fromUser) {
        // For example, a tap that moves progress to 40 with no drag start: this branch reports the
        // start at 40, and then the change is reported.
        if (dragToken != null) {
            dragToken = null;
            panel.presenter.onStartTrackingTouch(progress, false);
        }
        panel.presenter.onProgressChanged(progress, fromUser, false);
    }

    @Override
    public void onDragStop(PlayerSeekBar seekBar) {
        dragToken = null;
        panel.presenter.onStopTrackingTouch(seekBar.getProgress(), false);
    }
}
