package youku.player.util;

import android.content.Context;

/**
 * Parameters the player requests carry.
 */
public interface AxpParamsProvider {
    String getMaldivesCKey(Context context);
}
