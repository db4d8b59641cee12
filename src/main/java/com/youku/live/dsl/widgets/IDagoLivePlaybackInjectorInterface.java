package com.youku.live.dsl.widgets;

import java.util.Map;

/**
 * Implemented by the live playback widget: other widgets send it player actions by name
 * ("takeShot", "switchListMultiScreenWithSceneId" ...) with their parameters.
 */
public interface IDagoLivePlaybackInjectorInterface {
    void injectorPlayerAction(String action, Map<String, Object> extra);

    /** Gets events of the player as maps. */
    interface IResultListener {
        void onResult(Map<String, Object> result);
    }
}
