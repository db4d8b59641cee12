package danmaku.animation.plugin.state;

/** The effect's danmaku kind is hidden: nothing runs until it is shown again. */
public class DisabledStateBase extends NamedState {

    public DisabledStateBase(PluginHost host) {
        super(host, "disabledState");
    }

    @Override
    public void onEnabled() {
        host.changeState(host.getRestStateName());
    }
}
