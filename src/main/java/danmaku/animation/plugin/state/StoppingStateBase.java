package danmaku.animation.plugin.state;

import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

/** Stops the effect, then frees the screen and rests (disabled, simplest mode or idle). */
public class StoppingStateBase extends NamedState {

    public StoppingStateBase(PluginHost host) {
        super(host, "stoppingState");
    }

    @Override
    public void onEnter(PluginState from) {
        super.onEnter(from);
        AsyncTaskHelper task = host.createTask(data(), host.isActive());
        if (task == null) {
            finish();
            return;
        }
        task.then(new AsyncTaskHelper.ResultMapper() {
            @Override
            public ImageResult map(ImageResult result) {
                finish();
                return result;
            }
        }, null).catchError(new AsyncTaskHelper.ErrorMapper() {
            @Override
            public ImageResult mapError(ImageResult error) {
                finish();
                return error;
            }
        });
    }

    private void finish() {
        synchronized (host) {
            if (exited) {
                return;
            }
            host.setEnabled(false);
            host.changeState(host.getRestStateName());
        }
    }
}
