package app.freeflow.debug;

import app.core.debug.api.config.DebugConfig;

/**
 * Debug settings of the free-flow (carrier data plan) prompts.
 */
public class FreeFlowDebug {
    /**
     * Whether a player shows the free-flow toast only a few times (FreeFlowToastPlugin: 3 per
     * plugin): on in debug builds, so testers are not flooded while switching videos.
     */
    public static boolean limitToastCount = DebugConfig.isDebug();
}
