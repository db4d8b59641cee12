package app.player2;

/**
 * Receives the player's reporting ticks: the 20 s and 60 s play heartbeats and the request
 * time-out. Registered through {@link Player#setEventReporter(EventReporter)}.
 */
public interface EventReporter {

    void onPlayHeartTwentyInterval();

    void onPlayHeartSixtyInterval();

    void onTimeOut();
}
