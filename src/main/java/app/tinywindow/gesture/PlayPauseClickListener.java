/*
 * Toggles the shared play state on click and swaps the shared play button image to match. When a
 * service host with a controller callback is registered, it reports the new state through
 * onPlayStateChanged.
 */
package app.tinywindow.gesture;

import static app.tinywindow.gesture.TinyWindowManager.host;
import static app.tinywindow.gesture.TinyWindowManager.isPlaying;
import static app.tinywindow.gesture.TinyWindowManager.playButton;

import android.content.Context;
import android.view.View;

import app.tinywindow.AppConfigManager;

import com.hihonor.youku.video.R;
import com.youku.tinywindow.floatwindow.GestureWindowService;

public final class PlayPauseClickListener implements View.OnClickListener {
    private final Context context;

    public PlayPauseClickListener(Context context) {
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        isPlaying = !isPlaying;
        // true shows tiny_btn_play and false shows tiny_btn_pause; the seek listeners show the
        // same pause image when they reset the flag.
        playButton.setImageDrawable(context.getResources().getDrawable(isPlaying ? R.drawable.tiny_btn_play : R.drawable.tiny_btn_pause));
        if (host != null) {
            GestureWindowController controller = ((GestureWindowService) host).controller;
            if (controller != null && controller.callback != null) {
                ((AppConfigManager) controller.callback).onPlayStateChanged(isPlaying);
            }
        }
    }
}
