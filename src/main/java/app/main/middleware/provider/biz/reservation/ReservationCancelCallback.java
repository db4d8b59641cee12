package app.main.middleware.provider.biz.reservation;

/** Handed to the reservation service when a reservation is cancelled. */
public interface ReservationCancelCallback {
}
