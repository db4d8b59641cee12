package app.core.svideo.feed.common;

import core.modules.configkit.remote.store.entry.ConfigStore;

/**
 * The short-video card's interaction switches from the remote config ("smallvideo_config").
 */
public class RemoteConfigHolder {

    public static final RemoteConfigHolder INSTANCE = new RemoteConfigHolder();

    /** The follow guide's switch: "enableShowFollowGuide" "1" shows the guide. */
    public final ConfigStore followGuideConfig = new ConfigStore("smallvideo_config", "enableShowFollowGuide");

    /** The full interaction bar switch for follow-only items (GUESS: key "enableFullInteraction"). */
    public final ConfigStore interactionConfig = new ConfigStore("smallvideo_config", "enableFullInteraction");

    /**
     * Follow-only items get the whole interaction bar (else only their follow button), when
     * "enableFullInteraction" is "1".
     */
    public boolean isFullInteractionEnabled() {
        interactionConfig.ensureLoaded();
        return "1".equals(interactionConfig.values.get("enableFullInteraction"));
    }
}
