package app.shortvideo.util;

/**
 * State of the placeholder-card report; its class lock serialises the report commits.
 */
public class FakeCardStat {

    public static volatile int state;
}
