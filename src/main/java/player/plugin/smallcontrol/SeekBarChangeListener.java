package player.plugin.smallcontrol;

import com.youku.player2.view.PlayerSeekBar;

/**
 * Hands the small controls' seek bar drags to the control plugin, which previews and seeks.
 */
public class SeekBarChangeListener implements PlayerSeekBar.SeekBarChangeListener {
    public final SmallScreenControlsPlugin controls;

    public SeekBarChangeListener(SmallScreenControlsPlugin controls) {
        this.controls = controls;
    }

    @Override
    public void onProgressChanged(PlayerSeekBar seekBar, int progress, boolean fromUser) {
        if (controls.plugin != null) {
            controls.plugin.onProgressChanged(progress, fromUser, false);
        }
    }

    @Override
    public void onDragStop(PlayerSeekBar seekBar) {
        if (controls.plugin != null) {
            controls.plugin.onStopTrackingTouch(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onDragStart(PlayerSeekBar seekBar) {
        if (controls.plugin != null) {
            controls.plugin.onStartTrackingTouch(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onTouchDown(PlayerSeekBar seekBar) {
    }
}
