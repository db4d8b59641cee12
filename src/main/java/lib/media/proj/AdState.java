package lib.media.proj;

/**
 * Whether the current cast is showing an ad on the TV; cleared when the cast ends.
 */
public class AdState {
    private static final AdState instance = new AdState();

    public boolean isAd;

    public static AdState getInstance() {
        return instance;
    }

    public boolean isAd() {
        return isAd;
    }
}
