package app.core.personchannel.card.header.follow;

/**
 * Hears the follow button of a recommended account in the personal page's header drawer (set
 * with RecommendFollowView.setFollowClick). The header's presenter implements it as an
 * AvatarPresenter, which is told the follow state a tap brought.
 */
public interface ReleaseCallback {
}
