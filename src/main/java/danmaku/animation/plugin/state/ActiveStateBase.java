package danmaku.animation.plugin.state;

/** A state in which an effect is being prepared or shown: every stop request ends it. */
public abstract class ActiveStateBase extends NamedState {

    protected ActiveStateBase(PluginHost host, String stateName) {
        super(host, stateName);
    }

    @Override
    public void onStop(boolean active) {
        host.changeState("stoppingState");
    }

    @Override
    public void onError(String message) {
        host.changeState("stoppingState");
    }

    @Override
    public void onDisabled() {
        host.changeState("stoppingState");
    }

    @Override
    public void onEnterSimplestMode() {
        host.changeState("stoppingState");
    }
}
