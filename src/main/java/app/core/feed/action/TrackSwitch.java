package app.core.feed.action;

/**
 * Follow-state changes of a card's uploader, as {@link core.feed.power.interaction.PlayConfigHelper}
 * reports them.
 */
public class TrackSwitch {

    /** Told on the main thread when the uploader is followed or unfollowed anywhere in the app. */
    public interface SwitchListener {
        /** The uploader was followed. */
        void onPlayStart();

        /** The uploader was unfollowed. */
        void onFirstFrame();
    }

    /** A card's follow button: shown followed, or reset to not followed. */
    public interface FollowListener {
        void showFollowed();

        void resetFollowState();
    }
}
