package playback.loader.support;

import video.config.TransitionConfig;

/**
 * The switches of the page transitions that start a play ahead ("one_transition_config").
 */
public class TransitionConfigProvider {
    private static final TransitionConfig INSTANCE = new TransitionConfig("one_transition_config");

    public static TransitionConfig getInstance() {
        return INSTANCE;
    }
}
