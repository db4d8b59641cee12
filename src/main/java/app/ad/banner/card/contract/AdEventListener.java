package app.ad.banner.card.contract;

/**
 * The ad player's host as the player sees it (BannerVideoCardAdPlayer.host): it asks the host for
 * its play parameters and container.
 */
public interface AdEventListener extends AdPlayerHost {
}
