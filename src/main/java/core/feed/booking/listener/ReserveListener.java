package core.feed.booking.listener;

/**
 * Hears how adding a reservation ended (see AdStatsReporter.addReserve).
 */
public interface ReserveListener {
    void onReserveSuccess();

    void onReserveFailure();
}
