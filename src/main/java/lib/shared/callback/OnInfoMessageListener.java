package lib.shared.callback;

import android.os.Message;

/** Receives the player's info messages (what/arg1/arg2/obj) with the time they happened (-1 when unknown). */
public interface OnInfoMessageListener {
    void handleInfo(Message msg, long time);
}
