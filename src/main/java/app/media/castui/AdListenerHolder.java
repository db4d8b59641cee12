package app.media.castui;

/**
 * Holds the listener of the cast panel's ad position: the panel sets it while it is resumed and
 * clears it when it goes away; the ad player reports through {@link #notifyPosition}.
 */
public class AdListenerHolder {
    private static final AdListenerHolder instance = new AdListenerHolder();

    public AdPositionListener adListener;

    public static AdListenerHolder getInstance() {
        return instance;
    }

    public void notifyPosition(int position, int max) {
        AdPositionListener listener = adListener;
        if (listener != null) {
            listener.onPositionChanged(position, max);
        }
    }
}
