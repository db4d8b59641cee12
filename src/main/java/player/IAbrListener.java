package player;

import android.content.Intent;

/**
 * Hears the live player's notifications (e.g. of an adaptive bit-rate switch): the intent and its
 * extra object.
 */
public interface IAbrListener {
    void onNotify(Intent intent, Object extra);
}
