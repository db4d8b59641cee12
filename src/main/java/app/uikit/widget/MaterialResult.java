package app.uikit.widget;

/**
 * The answers of a player tips popup: the user tapped it, or it was shown.
 */
public final class MaterialResult {

    private MaterialResult() {
    }

    /** The tip was tapped. */
    public interface ClickCallback {
        void onClick();
    }

    /** The tip became visible. */
    public interface ShowCallback {
        void onShow();
    }
}
