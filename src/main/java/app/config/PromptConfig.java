package app.config;

import com.youku.promptcontrol.config.BaseConfigItem;

/**
 * Concrete fastjson target for config entries; adds nothing to BaseConfigItem.
 */
public class PromptConfig extends BaseConfigItem {
    /** The queue the layer waits in ("HomeLaunch", "AppLaunch"). */
    public String dispatchQueue;
    /** "app", "page" or "view" (any case). */
    public String domain;
    public String layerType;
    public boolean enqueue;
    public boolean forcePopRespectingPriority;
    /** Kept away while an app ad shows. */
    public boolean isAdFilter;
    /** Milliseconds the layer may wait; -1 for no limit. */
    public int timeout = -1;
    /** A layer the app pops by itself (not on the user's action); scene control limits these. */
    public boolean passive;

    public PromptConfig() {
    }

    public String getDispatchQueue() {
        return dispatchQueue;
    }

    /** The domain in lower case, null when unset. */
    public String getDomain() {
        return domain == null ? null : domain.toLowerCase(java.util.Locale.ROOT);
    }

    public String getLayerType() {
        return layerType;
    }

    public int getPriority() {
        return priority;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isEnqueue() {
        return enqueue;
    }

    public boolean isForcePopRespectingPriority() {
        return forcePopRespectingPriority;
    }

    public boolean isPassive() {
        return passive;
    }
}
