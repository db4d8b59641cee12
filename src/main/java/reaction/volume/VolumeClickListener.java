/*
 * Toggles the target video between near-silent (0.001) and half volume (0.5) when the volume icon
 * is clicked. It then syncs the slider and animation of the video's own popup and persists the new
 * volume.
 */
package reaction.volume;

import android.view.View;

import com.youku.player2.plugin.multiscreenreaction.dialog.VerticalSeekBar;
import com.youku.player2.plugin.multiscreenreaction.fragments.ReactionVideoView;

public class VolumeClickListener implements View.OnClickListener {


    public final VolumePopup popup;

    public VolumeClickListener(VolumePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        VolumePopup.VolumeTarget target = popup.target;
        if (target != null) {
            // The target must be a ReactionVideoView, otherwise this cast throws.
            ReactionVideoView videoView = (ReactionVideoView) target;
            // 在静音与默认音量之间切换
            if (videoView.volume <= 0.001F) {
                videoView.volume = 0.5F;
            } else {
                videoView.volume = 0.001F;
            }
            videoView.setVolume(videoView.volume);
            // Syncs the popup attached to the video, which may be a different object from the
            // popup this listener belongs to.
            VolumePopup volumePopup = videoView.volumePopup;
            if (volumePopup != null) {
                float volume = videoView.volume;
                VerticalSeekBar slider = volumePopup.slider;
                if (slider != null) {
                    // The slider uses a 0–100 scale and the animation uses 0–1, so volume 0.5
                    // gives slider progress 50 and animation progress 0.5.
                    slider.setProgress(100.0F * volume);
                    volumePopup.lottieView.setProgress(volume);
                }
            }
            videoView.persistVolume();
        }
    }
}
