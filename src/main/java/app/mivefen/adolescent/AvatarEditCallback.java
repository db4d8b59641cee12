package app.mivefen.adolescent;

/**
 * Receives the adolescent pop-up probabilities that came from remote config and keeps the latest
 * ones in memory.
 */
public class AvatarEditCallback {
    public static final AvatarEditCallback sink = new AvatarEditCallback();

    public volatile Object probabilityFirst;
    public volatile Object probabilitySecond;

    public void onProbabilityFirst(Object probability) {
        probabilityFirst = probability;
    }

    public void onProbabilitySecond(Object probability) {
        probabilitySecond = probability;
    }
}
