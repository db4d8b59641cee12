package danmaku.animation.plugin.state;

/** One state of an effect plugin; the plugin forwards every event to its current state. */
public interface PluginState {

    void onEnter(PluginState from);

    void onExit(PluginState to);

    void onPreload();

    void onLoad();

    void onStop(boolean active);

    void onError(String message);

    void onEnabled();

    void onDisabled();

    void onEnterSimplestMode();

    void onExitSimplestMode();

    void onAlphaChanged(float alpha);

    void onSpeedChanged(float speed);

    void onPlayPositionChanged(int position);
}
