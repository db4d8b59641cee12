package app.platform.middleware.api.provider.holder;

import app.main.middleware.provider.biz.reservation.ReservationProvider;

/**
 * The reservation provider, created on first use by its caller and shared afterwards.
 */
public final class ReservationProviderHolder {
    public static ReservationProvider provider;

    private ReservationProviderHolder() {
    }
}
