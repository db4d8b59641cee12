/*
 * Skips playback back 15 seconds when the floating window reuses the app's player, then resets the
 * shared playing flag and play button image, as the forward listener does.
 */
package app.tinywindow.gesture;

import static app.tinywindow.gesture.TinyWindowManager.host;
import static app.tinywindow.gesture.TinyWindowManager.isPlaying;
import static app.tinywindow.gesture.TinyWindowManager.playButton;

import android.content.Context;
import android.view.View;

import app.player.dispatch.PlayerService;
import player.core2.PlayInfoTarget;

import com.hihonor.youku.video.R;
import com.youku.tinywindow.floatwindow.GestureWindowService;

public final class RewindClickListener implements View.OnClickListener {
    private final Context context;

    public RewindClickListener(Context context) {
        this.context = context;
    }



    @Override
    public void onClick(View v) {
        if (host != null) {
            GestureWindowService serviceHost = ((GestureWindowService) host);
            PlayInfoTarget target = serviceHost.config.playerService;
            // The 15000 ms is subtracted with no clamping here, so position 10000 passes -5000 to
            // seekTo.
            if (serviceHost.config.reusePlayer && target != null) {
                // 快退
                long p = ((PlayerService) target).getCurrentPosition();
                (((PlayerService) serviceHost.config.playerService)).seekTo((int) p - 15000, false);
            }
        }

        // Sets the shared flag to false and shows the pause image, so the next play/pause click
        // turns the flag back to true.
        if (isPlaying) {
            isPlaying = false;
            playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.tiny_btn_pause));
        }
    }
}
