package app.main.gift.render;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Plain stand-in for the AR gift renderer (the OPR gift engine is not part of this build): it
 * keeps the loaded gift per render and, when started, can draw nothing, so it ends the play at
 * once: completed (0) when the gift's resource is on the device, an error (1001) when it is not.
 * A stopped render reports nothing.
 */
public class GiftPlayerImpl implements GiftPlayer {
    public static final int CODE_COMPLETED = 0;
    public static final int CODE_RESOURCE_MISSING = 1001;

    public final Context context;
    public PlayListener listener;
    public String renderId;
    public GiftRequest request;

    public GiftPlayerImpl(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void load(String renderId, GiftRequest request) {
        this.renderId = renderId;
        this.request = request;
    }

    @Override
    public void preload() {
        GiftRequest current;
        PlayListener callback;
        synchronized (this) {
            current = request;
            callback = listener;
            request = null;
        }
        if (current == null || callback == null) {
            return;
        }
        if (!TextUtils.isEmpty(current.path) && new File(current.path).exists()) {
            callback.onPlayCompleted(CODE_COMPLETED, "completed");
        } else {
            callback.onPlayCompleted(CODE_RESOURCE_MISSING, "gift resource missing");
        }
    }

    @Override
    public synchronized void stopRender(String renderId) {
        if (renderId == null ? this.renderId == null : renderId.equals(this.renderId)) {
            request = null;
        }
    }

    /** Drops the loaded gift and the listener; the engine asks for this when it is done with the player. */
    public synchronized void release() {
        request = null;
        listener = null;
        renderId = null;
    }
}
