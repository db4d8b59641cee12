package lib.shared.callback;

import android.os.Message;

import app.placeholder.PlaceholderMarker;

/** Told of a playback error; the message carries what/arg1/arg2. Returns whether it was handled. */
public interface OnErrorListener {
    boolean onError(PlaceholderMarker marker, Message message);
}
