package base.media.live.playback.mirror.state;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows the playback widget's control view and hides it again after a while: update() shows it
 * (and cancels a pending hide), delayHide() hides it after HIDE_DELAY ms of no further update.
 */
public class ControlHelper {
    public static final long HIDE_DELAY = 5000L;

    public final View controlView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            controlView.setVisibility(View.GONE);
        }
    };

    public ControlHelper(View controlView) {
        this.controlView = controlView;
    }

    public void update() {
        handler.removeCallbacks(hideTask);
        controlView.setVisibility(View.VISIBLE);
    }

    public void delayHide() {
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, HIDE_DELAY);
    }
}
