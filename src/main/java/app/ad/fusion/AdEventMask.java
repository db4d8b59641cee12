package app.ad.fusion;

/**
 * The steps of one fusion ad's life that already happened (request, show, prepare, ...), as bits
 * 0..31. A step is taken once: consume answers whether it was new. Steps 14 (player released) and
 * 15 (ad closed) end the ad's life: they clear all steps, so the next ad starts afresh.
 */
public class AdEventMask {
    public static final int RELEASED = 14;
    public static final int CLOSED = 15;

    private int bits;

    /** Marks the step as happened; true when it had not happened yet. */
    public synchronized boolean consume(int step) {
        if (step == RELEASED || step == CLOSED) {
            bits = 0;
            return true;
        }
        int mask = 1 << step;
        boolean fresh = (bits & mask) == 0;
        bits |= mask;
        return fresh;
    }

    public synchronized boolean isSet(int step) {
        return (bits & (1 << step)) != 0;
    }

    /** Any of the steps happened. */
    public synchronized boolean containsAny(int... steps) {
        for (int step : steps) {
            if ((bits & (1 << step)) != 0) {
                return true;
            }
        }
        return false;
    }
}
