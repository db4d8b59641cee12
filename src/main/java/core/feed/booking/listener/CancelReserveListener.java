package core.feed.booking.listener;

/**
 * Hears a reservation being cancelled (see AdStatsReporter.cancelReserve): onStart when the
 * request goes out, onCancelReserve once the reservation is gone.
 */
public interface CancelReserveListener {
    void onCancelReserve();

    void onStart();
}
