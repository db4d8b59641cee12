package app.main.media.room.stream.prefetch.config.preload;

import android.text.TextUtils;
import android.util.Log;

import app.core.prefetch.nav.preload.live.manager.material.PreloadMaterial;
import app.core.prefetch.nav.preload.live.manager.material.PreloadMaterialManager;
import app.live.preload.scene.PreloadHelper;

/**
 * Preloads a live room while the user scrolls the room list: the room gets its entry in the
 * preload materials (kept if it already has one), which the room fills in and reads when it
 * starts playing.
 */
public class PreloadTask implements Runnable {
    public final PreloadHelper preloadHelper;
    public final String liveId;

    public PreloadTask(PreloadHelper preloadHelper, String liveId) {
        this.preloadHelper = preloadHelper;
        this.liveId = liveId;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        PreloadMaterialManager.getInstance().materials.putIfAbsent(liveId, new PreloadMaterial(liveId));
        Log.d("PreloadTask", "scroll preload " + liveId);
    }
}
