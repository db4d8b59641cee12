package danmaku.animation.plugin.state;

/** Starts the effect on the view; a failed start stops it. */
public class StartedStateBase extends ActiveStateBase {

    public StartedStateBase(PluginHost host) {
        super(host, "startedState");
    }

    @Override
    public void onEnter(PluginState from) {
        super.onEnter(from);
        runTask(host.createExitTask(data()), null, "stoppingState");
    }
}
