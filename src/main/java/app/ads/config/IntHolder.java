package app.ads.config;

/**
 * A simple mutable int value holder.
 */
public class IntHolder {
    /**
     * Public and unsynchronized, so shared use across threads needs external locking.
     */
    public int value;
}
