package danmaku.animation.plugin.state;

/** The danmaku run in simplest mode: no effects until it is left. */
public class SimplestModeStateBase extends NamedState {

    public SimplestModeStateBase(PluginHost host) {
        super(host, "simplestModeState");
    }

    @Override
    public void onExitSimplestMode() {
        host.changeState(host.getRestStateName());
    }

    @Override
    public void onDisabled() {
        host.changeState("disabledState");
    }
}
