/*
 * Mute toggle for the volume popup's animation: a tap flips the bottom widget's volume between 0.5
 * and 0.001, applies it, moves the popup's slider and animation to match, then saves it.
 */
package app.hotvideo.volume;

import android.view.View;

import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.HotVideoBottomWidget;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.VerticalSeekBar;

public class VolumeToggleListener implements View.OnClickListener {
    public final VolumePopupWindow popup;

    public VolumeToggleListener(VolumePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        VolumePopupWindow.VolumeListener listener = popup.listener;
        if (listener == null) {
            return;
        }
        HotVideoBottomWidget widget = (HotVideoBottomWidget) listener;
        // 0.001 or less counts as muted, e.g. 0.3 becomes 0.001 and 0.001 becomes 0.5.
        if (widget.currentVolume <= 0.001F) {
            widget.currentVolume = 0.5F;
        } else {
            widget.currentVolume = 0.001F;
        }
        widget.changeVolume(widget.currentVolume);
        VolumePopupWindow popup = widget.volumePopup;
        if (popup != null) {
            float volume = widget.currentVolume;
            VerticalSeekBar seekBar = popup.volumeSeekBar;
            if (seekBar != null) {
                // The slider works on 0–100, so a volume of 0.5 puts it at 50, while the animation
                // takes the 0–1 value directly.
                seekBar.setProgress(100.0F * volume);
                popup.volumeAnimView.setProgress(volume);
            }
        }
        widget.saveVolume();
    }
}
