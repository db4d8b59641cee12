package app.player.so;

import android.content.Context;
import android.util.Log;

/**
 * Loads the player's (subtitle renderer, P2P CDN) native libraries ahead of first use, once per process. A library missing from
 * this build is logged and skipped; the others are still loaded.
 */
public final class PlayerSoLoader {

    public static final class Holder {
        public static final PlayerSoLoader INSTANCE = new PlayerSoLoader();
    }

    private static final String TAG = "PlayerSoLoader";
    private static final String[] LIBS = {"opr", "pcdn_ng"};

    private boolean loaded;

    private PlayerSoLoader() {
    }

    public synchronized void load(Context context) {
        if (loaded || context == null) {
            return;
        }
        loaded = true;
        for (String lib : LIBS) {
            try {
                System.loadLibrary(lib);
            } catch (Throwable e) {
                Log.w(TAG, "load " + lib + " failed in " + context.getPackageName(), e);
            }
        }
    }
}
