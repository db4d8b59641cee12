package app.login.channel.page.card.header;

/**
 * What the personal page's top bar follow button tells of its clicks (set with
 * TopBarPersonFollowView.setTopBarFollowClick); the button hands each click to a ReleaseCallback.
 */
public interface AvatarPresenter {
}
