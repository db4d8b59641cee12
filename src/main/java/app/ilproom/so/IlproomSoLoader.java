package app.ilproom.so;

import android.content.Context;
import android.util.Log;

/**
 * Loads the live room's (live P2P CDN) native libraries ahead of first use, once per process. A library missing from
 * this build is logged and skipped; the others are still loaded.
 */
public final class IlproomSoLoader {

    public static final class Holder {
        public static final IlproomSoLoader INSTANCE = new IlproomSoLoader();
    }

    private static final String TAG = "IlproomSoLoader";
    private static final String[] LIBS = {"pcdn_live_ng"};

    private boolean loaded;

    private IlproomSoLoader() {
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
