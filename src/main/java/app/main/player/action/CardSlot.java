package app.main.player.action;

/**
 * The report card (the uploader's profile entry) shown on a play-end or full-screen panel: its
 * texts, its state and the tracking values of its clicks.
 */
public interface CardSlot {

    boolean isSelected();

    boolean isEnabled();

    String getTitle();

    String getUrl();

    String getIconUrl();

    String getOwnerUid();

    String getSubtitle();

    String getScm();

    String getSpm();

    /** Tracking label of the follow button. */
    String getFollowLabel();

    String getScmInfo();

    String getTrackInfoString();

    String getTrackInfo();
}
