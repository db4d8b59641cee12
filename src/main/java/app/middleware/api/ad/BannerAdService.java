package app.middleware.api.ad;

import app.media.middleware.api.velrora.VelroRaService;

/**
 * The banner ads of the player's panels (e.g. the speed panel) as those panels ask for them: a
 * loader of a slot's banner and the callback told how the request ended (see VelroRaService).
 */
public interface BannerAdService {

    /** Fetches a banner for a slot; made by app.middleware.api.common.LoginHelper.getAdLoader. */
    interface Loader extends VelroRaService.VelroRaLoader {
    }

    /**
     * Told whether a banner came; a panel that only places the banner leaves its click and close
     * to the banner view itself.
     */
    interface Callback extends VelroRaService.VelroRaCallback {
        @Override
        default void onAdClick() {
        }

        @Override
        default void onAdClose() {
        }
    }
}
