package app.ad.banner.card.contract;

/**
 * A banner card's ad player as its presenter holds it (BannerVideoCardAdPlayer).
 */
public interface AdPlayerController {
}
