package app.platform.service.api.gift.provider;

import android.app.Application;

/**
 * The gift-card redeem service of the partner store, made by class name and set up with the
 * application at start.
 */
public interface RedeemSdkProvider {
    void initRedeemSdk(Application application);
}
