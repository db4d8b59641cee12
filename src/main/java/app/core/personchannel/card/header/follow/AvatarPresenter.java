package app.core.personchannel.card.header.follow;

/**
 * The personal page header's follow presenter as the drawer's follow button sees it: after a tap,
 * the follow SDK's result (followed or not) is handed to it.
 */
public interface AvatarPresenter extends ReleaseCallback {
    void updateFollowState(boolean isFollow);
}
