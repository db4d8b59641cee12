package danmaku.animation.plugin.state;

/** Resources are in: loading starts the effect. */
public class PreloadedStateBase extends ActiveStateBase {

    public PreloadedStateBase(PluginHost host) {
        super(host, "preloadedState");
    }

    @Override
    public void onLoad() {
        host.changeState("startedState");
    }
}
