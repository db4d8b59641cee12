package danmaku.animation.plugin.state;

/** No effect: waits for plugin data to preload or load. */
public class IdleStateBase extends NamedState {

    public IdleStateBase(PluginHost host) {
        super(host, "idleState");
    }

    @Override
    public void onPreload() {
        host.changeState("preloadingState");
    }

    @Override
    public void onLoad() {
        host.changeState("preloadingState");
    }

    @Override
    public void onDisabled() {
        host.changeState("disabledState");
    }

    @Override
    public void onEnterSimplestMode() {
        host.changeState("simplestModeState");
    }
}
