package app.main.sport.components.common.play.config;

/**
 * The lowest device score at which sport components play previews by themselves; devices below it
 * (low-end, score under 75 as device.DeviceUtil counts them) show covers only.
 */
public class ScoreThreshold {

    public static final int DEFAULT_THRESHOLD = 75;

    public static int getThreshold() {
        return DEFAULT_THRESHOLD;
    }
}
