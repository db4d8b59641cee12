/*
 * Connects player events to the preview fragment. Playback start marks the fragment as playing and
 * updates the player's visibility, and playback end releases the player. The other events are
 * ignored.
 */
package app.preview;

import app.player.callback.PlayerEventListener;

import com.youku.onefeed.poppreivew.VideoPreviewFragment;

public class PreviewPlayerListener implements PlayerEventListener {

    public final VideoPreviewFragment fragment;

    public PreviewPlayerListener(final VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clickVideo() {
        // ignore
    }

    @Override
    public void interruptPlay() {
        // ignore
    }

    @Override
    public void hideCover() {
        // ignore
    }

    @Override
    public void onPlayStart() {
        // The flag is set before the visibility update, which reads it.
        fragment.playing = true;
        fragment.updatePlayerVisibility();
    }

    @Override
    public void onPlayEnd() {
        // The end of playback releases the player directly.
        fragment.releasePlayer();
    }
}
