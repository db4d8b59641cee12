package app.media.instruments.log.api.adapter;

import com.youku.media.arch.instruments.utils.Logger;

/** Where the player instruments' log lines go. */
public interface LogDelegate {
    void log(Logger.LogLevel level, String tag, String msg);
}
