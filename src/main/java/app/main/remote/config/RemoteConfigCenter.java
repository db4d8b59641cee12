package app.main.remote.config;

import core.modules.configkit.remote.store.entry.ConfigStore;

/**
 * Remote switches of the ad player ("yk_ad_player_config" namespace), e.g. whether ad landing
 * pages play with the AXP player ("adLandingPageEnableAxpPlayer", "1" = on).
 */
public class RemoteConfigCenter extends ConfigStore {

    public static class Holder {
        public static final RemoteConfigCenter INSTANCE = new RemoteConfigCenter();
    }

    private RemoteConfigCenter() {
        super("yk_ad_player_config", "adLandingPageEnableAxpPlayer");
    }
}
