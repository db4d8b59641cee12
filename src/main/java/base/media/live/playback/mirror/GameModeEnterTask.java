package base.media.live.playback.mirror;

import android.view.Gravity;
import android.widget.FrameLayout;

import app.live.ui.ScreenUtils;
import com.youku.live.dago.oneplayback.OnePlaybackMirror;

/**
 * Enters game mode on the main thread: the player is sized to the screen width and the stream's
 * aspect ratio (square when the ratio is 1) and centred.
 */
public class GameModeEnterTask implements Runnable {
    public final OnePlaybackMirror mirror;

    public GameModeEnterTask(OnePlaybackMirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public void run() {
        FrameLayout playerLayout = mirror.playerLayout;
        if (playerLayout == null) {
            return;
        }
        int width = ScreenUtils.getScreenWidth(mirror.context);
        int height = mirror.aspectRatio == 1.0F || mirror.aspectRatio <= 0
                ? width : (int) (width / mirror.aspectRatio);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;
        playerLayout.setLayoutParams(lp);
    }
}
