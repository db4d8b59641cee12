package com.youku.android.pcdn_ng;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manages the native libraries of the P2P CDN engines. A library could be fetched in a newer
 * version than the one bundled; this build does not download native code, so initialize always
 * answers that no downloaded library is available and callers load the bundled one.
 */
public class NgManager {
    private static final String TAG = "NgManager";

    /** The engine libraries. */
    public enum SoName {
        pcdn_ng,
        pcdn_live_ng
    }

    /** Asks the loaded engine for its cpu architecture and version. */
    public interface InfoProvider {
        String getCpuArch();

        String getVersion();
    }

    /** Set once the shared worker thread was started, by whichever engine starts first. */
    public static final AtomicBoolean started = new AtomicBoolean(false);
    /** Background thread shared by the engines' library checks. */
    public static final HandlerThread worker = new HandlerThread("pcdn_ng_worker");

    private final SoName soName;
    private final InfoProvider infoProvider;

    public NgManager(SoName soName, InfoProvider infoProvider) {
        this.soName = soName;
        this.infoProvider = infoProvider;
    }

    /**
     * Would prepare a downloaded library for the device. Returns a negative value: no downloaded
     * library exists in this build, so the caller falls back to the bundled one.
     */
    public int initialize(Context context, String utdid, String deviceModel, String appId, String packageName,
                          String pid, String licence, String uuid) {
        Log.i(TAG, soName + ": no downloaded library, using the bundled one");
        return -1;
    }
}
