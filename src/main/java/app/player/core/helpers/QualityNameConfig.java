package app.player.core.helpers;

import app.core.middleware.service.feature.FeatureSwitch;

/**
 * Whether the player names qualities by the names the stream list configures ("quality_name"
 * feature switch), rather than by the fixed names of its tips.
 */
public class QualityNameConfig {

    public static boolean isEnabled() {
        return FeatureSwitch.isEnabled("quality_name");
    }
}
