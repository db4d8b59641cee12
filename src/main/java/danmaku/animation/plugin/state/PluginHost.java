package danmaku.animation.plugin.state;

import com.alibaba.fastjson.JSONObject;

import app.player.support.async.AsyncTaskHelper;

/**
 * What an effect plugin's states may ask of the plugin: its data, its tasks (fetch resources,
 * start the effect, stop it) and the switch to another state.
 */
public interface PluginHost {

    void changeState(String state);

    /** The effect takes (true) or leaves (false) the screen. */
    void setEnabled(boolean enabled);

    void notifyLoading(boolean loading);

    JSONObject getPluginData();

    /** Whether the current stop keeps the plugin data for a later run. */
    boolean isActive();

    /** The state to rest in when no effect runs: disabled, simplest mode or idle. */
    String getRestStateName();

    /** Fetches the effect's resources. */
    AsyncTaskHelper createEnterTask(JSONObject pluginData);

    /** Starts the effect on the view. */
    AsyncTaskHelper createExitTask(JSONObject pluginData);

    /** Stops the effect. */
    AsyncTaskHelper createTask(JSONObject pluginData, boolean active);
}
