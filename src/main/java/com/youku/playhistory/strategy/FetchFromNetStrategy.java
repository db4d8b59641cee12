package com.youku.playhistory.strategy;

/**
 * When the play history may be taken from the server instead of the local table: only once the
 * local entries have reached the server (b), and again in full after the server's history changed
 * (a).
 */
public class FetchFromNetStrategy {

    /** The local entries have been pushed, so the server's history is complete. */
    public static volatile boolean localPushed = true;

    /** When the history was last taken from the server (ms); 0 makes the next read fetch it. */
    public static volatile long lastFetchTime;

    /** The server's history changed (it was cleared): the next read fetches it again. */
    public static void a() {
        lastFetchTime = 0L;
    }

    /** Sets whether the local entries have been pushed to the server. */
    public static void b(boolean pushed) {
        localPushed = pushed;
    }

    /** How a history read picks its source. */
    public enum Strategy {
        /** the server, once the local entries have reached it ({@link #localPushed}); else the local table */
        STRATEGY_DEFAULT
    }

    /** Whether a read under the strategy may take the history from the server now. */
    public static boolean useNet(Strategy strategy) {
        return strategy == Strategy.STRATEGY_DEFAULT && localPushed;
    }
}
