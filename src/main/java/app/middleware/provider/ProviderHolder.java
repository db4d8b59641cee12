package app.middleware.provider;

import app.middleware.vip.VipMtopDowngradeProvider;

/**
 * The VIP gateway provider, created on first use and shared.
 */
public final class ProviderHolder {
    public static VipMtopDowngradeProvider provider;

    private ProviderHolder() {
    }
}
