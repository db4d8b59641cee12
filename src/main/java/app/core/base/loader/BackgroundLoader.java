package app.core.base.loader;

import android.util.Log;

import app.context.AppContext;

/**
 * Loads the player's native parts (PlayerLoader) off the playback path, once per process.
 * Ready once the application is known.
 */
public class BackgroundLoader {

    public static class Holder {
        public static final BackgroundLoader INSTANCE = new BackgroundLoader();
    }

    private boolean loaded;

    public boolean isReady() {
        return AppContext.application != null;
    }

    public synchronized void load() {
        if (loaded || !isReady()) {
            return;
        }
        String path = PlayerLoader.load(AppContext.application);
        Log.d("BackgroundLoader", "load, soPath=" + path);
        loaded = true;
    }
}
