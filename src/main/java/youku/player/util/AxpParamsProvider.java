package youku.player.util;

import android.content.Context;

/**
 * Parameters the player requests carry.
 */
public interface AxpParamsProvider {
    String getMaldivesCKey(Context context);

    /** Whether a play that leaves its trial window is stopped there, not only told of it. */
    boolean shouldStopOnTrialEnd(Context context);
}
