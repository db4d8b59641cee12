/*
 * Base class for player plugins: every PlayerPluginListener callback is a no-op, so a subclass
 * overrides only the events it handles. It keeps the Context and CachePlayer passed to the
 * constructor in public fields for subclasses to use.
 */
package app.player.module;

import android.content.Context;

import app.player.core2.CachePlayer;
import app.player.dispatch.play.PlayParams;
import app.player.playinfo.PlaySession;

import java.util.Map;

public abstract class AbstractPlayerPlugin implements PlayerPluginListener {

    public Context context;
    public CachePlayer session;

    public AbstractPlayerPlugin(Context context, CachePlayer session) {
        this.context = context;
        this.session = session;
    }

    @Override
    public void onPlayCommand(PlayParams playParams) {

    }

    @Override
    public void onVideoInfo(PlaySession session) {

    }

    @Override
    public void onSeek(int msec) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRealVideoStart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStateChanged(boolean playbackReady, Object player) {

    }

    /**
     * By default every event code is answered with false.
     */
    @Override
    public boolean onEvent(int what, Map<String, Object> args) {
        return false;
    }

}
