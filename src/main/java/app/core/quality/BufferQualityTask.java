package app.core.quality;

import android.content.Context;

import app.core.context.holder.AppContextHolder;

/**
 * Stores a changed buffer quality code, so the next start preloads in the quality played last.
 */
public class BufferQualityTask implements Runnable {

    public static final String PREFS = "buffer_quality";
    public static final String KEY = "quality_code";

    public final BufferQualityState state;
    public final int code;

    public BufferQualityTask(BufferQualityState state, int code) {
        this.state = state;
        this.code = code;
    }

    @Override
    public void run() {
        // A newer change already replaced this one.
        if (state.current().get() != code) {
            return;
        }
        Context context = AppContextHolder.context;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, code).apply();
        }
    }
}
