package app.alvenia.log;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

/** The log of the template (AlveNia) cards: debug lines are written only in debug builds. */
public final class AlveNiaLog {

    public static final AlveNiaLog instance = new AlveNiaLog();

    private AlveNiaLog() {
    }

    public boolean isDebug() {
        return DebugConfig.isDebug();
    }

    public void debug(String tag, String message) {
        if (isDebug()) {
            Log.d(tag, message);
        }
    }
}
