package app.video.playback.base.config.feature;

/**
 * The player's remote feature configuration as the full-screen introduction reads it: an
 * introduction (its background, its function button image and the feature behind the button).
 */
public class FeatureInfoParser {

    /** A feature's action: posted as the player's common action when its button is tapped. */
    public static class FeatureItem {
        /** The spm its exposure and clicks are tracked under; null for none. */
        public String spm;

        public static String getSpm(FeatureItem item) {
            return item == null ? null : item.spm;
        }
    }

    /** A feature's full-screen introduction, posted with "show/common_full_intro". */
    public static class IntroInfo {
        public String bgImageUrl;
        public String functionImageUrl;
        public FeatureItem item;
    }
}
