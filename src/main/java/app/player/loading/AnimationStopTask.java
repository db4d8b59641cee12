/*
 * Runnable that stops the frame animation of a Loading view if that animation is running.
 */
package app.player.loading;

import android.graphics.drawable.AnimationDrawable;

import app.common.log.LogConfig;

import com.youku.oneplayerbase.view.Loading;

public class AnimationStopTask implements Runnable {
    public final Loading loading;

    public AnimationStopTask(Loading loading) {
        this.loading = loading;
    }
    @Override
    public void run() {
        final Loading loading = this.loading;
        AnimationDrawable animationDrawable = loading.animationDrawable;
        // A null or already stopped drawable is left alone, so running the task again is harmless.
        if (null != animationDrawable && animationDrawable.isRunning()) {
            boolean debug = LogConfig.debug;
            loading.animationDrawable.stop();
        }
    }
}
