/*
 * Reapplies ScreenShotVideoAndGifView's video render on every layout change of the watched view,
 * with a 300 ms delay on the first change after shareDone was set.
 */
package player.screenshot;

import android.os.Handler;
import android.view.View;

public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ScreenShotVideoAndGifView plugin;

    public LayoutChangeListener(ScreenShotVideoAndGifView plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        ScreenShotVideoAndGifView svg = this.plugin;
        boolean shareDone = svg.shareDone;

        if (!shareDone) {
            svg.setVideoRender();
        } else {
            Handler handler = svg.handler;
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LayoutChangeListener.this.plugin.setVideoRender();
                    }
                }, 300L);
            } else {
                svg.setVideoRender();
            }
        }

        // Clearing the flag means only the first layout change after a share is delayed; later
        // changes render at once, as does any change when no handler exists.
        this.plugin.shareDone = false;
    }
}
