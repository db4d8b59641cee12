/*
 * Receives whether refresh and load-more should be enabled; AppBarOffsetListener supplies both
 * flags.
 */
package refresh.listener;

public interface OffsetListener {
    void setEnabledState(boolean enableRefresh, boolean enableLoad);
}
