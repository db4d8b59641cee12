package app.login.channel.page.card.header;

/**
 * Hears the top bar follow button's clicks: isFollow is the state before the click (true: the
 * click unfollows, false: it follows).
 */
public interface ReleaseCallback extends AvatarPresenter {
    void onFollowClick(boolean isFollow);
}
