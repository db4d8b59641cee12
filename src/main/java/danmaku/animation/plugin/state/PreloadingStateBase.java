package danmaku.animation.plugin.state;

/** Fetches the effect's resources; preloaded when they are in, stopped when they fail. */
public class PreloadingStateBase extends ActiveStateBase {

    public PreloadingStateBase(PluginHost host) {
        super(host, "preloadingState");
    }

    @Override
    public void onEnter(PluginState from) {
        super.onEnter(from);
        runTask(host.createEnterTask(data()), "preloadedState", "stoppingState");
    }
}
