package danmaku.animation.plugin.state;

import com.alibaba.fastjson.JSONObject;

import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

/**
 * A state with a name that ignores every event; the states below override what they react to.
 * A state that has been left no longer acts on the results of the tasks it started.
 */
public abstract class NamedState implements PluginState {
    public final String stateName;
    public final PluginHost host;
    protected volatile boolean exited;

    protected NamedState(PluginHost host, String stateName) {
        this.host = host;
        this.stateName = stateName;
    }

    @Override
    public void onEnter(PluginState from) {
        exited = false;
    }

    @Override
    public void onExit(PluginState to) {
        exited = true;
    }

    @Override
    public void onPreload() {
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onStop(boolean active) {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onEnabled() {
    }

    @Override
    public void onDisabled() {
    }

    @Override
    public void onEnterSimplestMode() {
    }

    @Override
    public void onExitSimplestMode() {
    }

    @Override
    public void onAlphaChanged(float alpha) {
    }

    @Override
    public void onSpeedChanged(float speed) {
    }

    @Override
    public void onPlayPositionChanged(int position) {
    }

    /** Moves to the state, unless this state has been left meanwhile. */
    protected void moveTo(String state) {
        synchronized (host) {
            if (!exited) {
                host.changeState(state);
            }
        }
    }

    /** Runs the task and moves to onSuccess or onFailure (either may be null) when it settles. */
    protected void runTask(AsyncTaskHelper task, final String onSuccess, final String onFailure) {
        if (task == null) {
            if (onSuccess != null) {
                moveTo(onSuccess);
            }
            return;
        }
        task.then(new AsyncTaskHelper.ResultMapper() {
            @Override
            public ImageResult map(ImageResult result) {
                if (onSuccess != null) {
                    moveTo(onSuccess);
                }
                return result;
            }
        }, null).catchError(new AsyncTaskHelper.ErrorMapper() {
            @Override
            public ImageResult mapError(ImageResult error) {
                if (onFailure != null) {
                    moveTo(onFailure);
                }
                return error;
            }
        });
    }

    protected JSONObject data() {
        return host.getPluginData();
    }
}
